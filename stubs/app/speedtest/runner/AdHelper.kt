// Stand-in for the ad service: no ad is loaded; see common.ads.helper.
package app.speedtest.runner

import android.app.Activity
import android.widget.FrameLayout
import common.ads.helper.showBanner
import common.ads.helper.showFullScreenAd

object AdHelper {
    fun runCheck(activity: Activity, block: () -> Unit) = showFullScreenAd(activity, block)

    fun attachTo(activity: Activity, container: FrameLayout) = showBanner(container)
}
