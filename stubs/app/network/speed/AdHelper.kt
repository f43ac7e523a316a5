// Stand-in for the ad service: no ad is loaded; see common.ads.helper.
package app.network.speed

import android.app.Activity
import common.ads.helper.showFullScreenAd

object AdHelper {
    fun runAsync(activity: Activity, block: () -> Unit) = showFullScreenAd(activity, block)
}
