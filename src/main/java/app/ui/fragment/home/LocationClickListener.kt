/*
 * On click, obtains location permission through RequestLocationHelper. Once permission is held, it
 * rechecks WiFi on the fragment if system location is on, and otherwise opens the system location
 * settings.
 */
package app.ui.fragment.home

import android.content.Intent
import android.provider.Settings
import android.view.View
import app.helper.core.common.RequestLocationHelper
import app.wifi.core.WifiPermissionHelper

/** Asks for location permission, then checks again or opens the location settings. */
class LocationClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = fragment.requireActivity()
        RequestLocationHelper.requestLocation(activity) {
            if (WifiPermissionHelper.isLocationEnabled(activity)) {
                fragment.checkWifiPermission()
            } else {
                // Request code 1000 identifies this settings trip when its result returns to the
                // fragment.
                fragment.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1000)
            }
        }
    }
}
