// Stand-in for the ad service: no ad is loaded; see common.ads.helper.
package helper.task.core

import android.app.Activity
import android.widget.FrameLayout
import common.ads.helper.showBanner
import common.ads.helper.showFullScreenAd

object AdHelper {
    fun runOnEnd(activity: Activity, block: () -> Unit) = showFullScreenAd(activity, block)

    fun attach(activity: Activity, container: FrameLayout) = showBanner(container)
}
