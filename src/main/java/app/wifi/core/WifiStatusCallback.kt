/*
 * One-method callback that receives a connection status string.
 */
package app.wifi.core

interface WifiStatusCallback {
    fun onWifiConnectStatus(status: String)
}
