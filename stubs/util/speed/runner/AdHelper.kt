// Stand-in for the ad service: no ad is loaded; see common.ads.helper.
package util.speed.runner

import android.app.Activity
import common.ads.helper.showFullScreenAd

object AdHelper {
    fun runOnUi(activity: Activity, block: () -> Unit) = showFullScreenAd(activity, block)
}
