/*
 * Maps each WifiPermissionHelper outcome to home-screen state. WiFi off has its own view, while
 * location off and a finished scan both go through show().
 */
package app.ui.fragment.home

import app.wifi.core.WifiPermissionHelper
import com.wifi.model.WifiBean

/** Puts a WiFi check's outcome on the home screen. */
class WifiListCallback(private val fragment: HomeFragment) : WifiPermissionHelper.Callback {
    override fun onWifiDisabled() = fragment.showWifiDisabled()

    /**
     * Location off shows an empty list with the "location_off" status, while a scan shows its list
     * with "scanned".
     */
    override fun onLocationDisabled() = show(false, emptyList())

    override fun onWifiList(list: List<WifiBean>) = show(true, list)

    private fun show(locationEnabled: Boolean, list: List<WifiBean>) {
        fragment.setLoading(true)
        fragment.setLocationEnabled(locationEnabled)
        // If the fragment has no adapter, the list is skipped but the other updates still happen.
        fragment.wifiListAdapter?.setList(list)
        fragment.onWifiConnectStatus(if (locationEnabled) "scanned" else "location_off")
    }
}
