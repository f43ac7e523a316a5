/*
 * Stores a boolean by key through common.base.utils.SpUtils.put.
 */
package common.util.helper

import common.base.utils.SpUtils

object Prefs {
    fun putBoolean(key: String, value: Boolean) = SpUtils.put(key, value)
}
