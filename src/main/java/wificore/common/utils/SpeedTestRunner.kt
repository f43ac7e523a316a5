package wificore.common.utils

import common.base.utils.SpUtils

object SpeedTestRunner {
    fun putValue(key: String, value: Boolean) = SpUtils.put(key, value)
}
