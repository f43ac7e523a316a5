/*
 * Checks, in order, that WiFi is on and that location is usable. Each request() reports exactly
 * one outcome to the callback. When both checks pass, it scans and lists the networks, strongest
 * first, with one entry per SSID and empty SSIDs left out.
 */
package app.wifi.core

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.WifiManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.wifi.model.WifiBean

/** Checks WiFi and location, then scans and reports the networks, strongest first. */
object WifiPermissionHelper {
    interface Callback {
        fun onWifiDisabled()

        fun onLocationDisabled()

        fun onWifiList(list: List<WifiBean>)
    }

    /**
     * Both conditions must hold: fine-location permission granted and the system location switch
     * on. If either is missing, the result is false.
     */
    fun isLocationEnabled(context: Context) =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            LocationManagerCompat.isLocationEnabled(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

    fun request(context: Context, callback: Callback) {
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        when {
            !wifi.isWifiEnabled -> callback.onWifiDisabled()
            !isLocationEnabled(context) -> callback.onLocationDisabled()
            else -> {
                wifi.startScan()
                val results = wifi.scanResults.filter { it.SSID.isNotEmpty() }.sortedByDescending { it.level }
                // Example: "A" at -40 and -70 dBm plus "B" at -55 sort as A(-40), B, A(-70).
                // distinctBy keeps the first entry per SSID, which gives A then B.
                callback.onWifiList(results.distinctBy { it.SSID }.map { WifiBean(it.SSID) })
            }
        }
    }
}
