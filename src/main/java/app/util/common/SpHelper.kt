/*
 * Stores and reads Boolean preferences through SpUtils under keys the caller supplies.
 */
package app.util.common

import common.base.utils.SpUtils

object SpHelper {
    fun putBoolean(key: String, value: Boolean) = SpUtils.put(key, value)

    fun getBoolean(key: String) = SpUtils.getBoolean(key)
}
