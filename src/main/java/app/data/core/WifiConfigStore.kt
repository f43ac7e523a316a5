package app.data.core

import common.base.utils.SpUtils

/** The home screen's WiFi values, kept in the app's preferences. */
class WifiConfigStore private constructor() {
    var randomValue: Int
        get() = SpUtils.getInt("random_value")
        set(value) = SpUtils.put("random_value", value)

    fun saveSsid(ssid: String) = SpUtils.put("wifi_ssid", ssid)

    companion object {
        private val instance = WifiConfigStore()

        fun getInstance() = instance
    }
}
