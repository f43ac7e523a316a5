package common.utils.helper

import common.base.utils.SpUtils

object SpeedTestRunner {
    fun put(key: String, value: Any) = SpUtils.put(key, value)

    fun get(key: String) = SpUtils.getString(key)
}
