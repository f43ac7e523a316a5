/*
 * Long reads and writes through common.base.utils SpUtils; getInstance returns this object.
 */
package common.lib.utils

import common.base.utils.SpUtils

object SpHelper {
    fun getInstance() = this

    fun getLong(key: String) = SpUtils.getLong(key)

    fun putLong(key: String, value: Long) = SpUtils.put(key, value)
}
