/*
 * Reads the current connection from the system WifiManager on every call; nothing is cached.
 */
package app.wifi.core

import android.content.Context
import android.net.wifi.WifiManager
import com.appshell.application.AppDelegate

object WifiStateHolder {
    fun getState(): WifiState {
        val wifi = AppDelegate.getContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info = wifi.connectionInfo
        // A networkId of -1 means no network is joined, so it counts as disconnected.
        return WifiState(info != null && info.networkId != -1, info?.ssid)
    }
}
