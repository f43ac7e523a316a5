// Stand-in for the ad service: no ad is loaded; see common.ads.helper.
package appcore.action.common

import android.app.Activity
import android.widget.FrameLayout
import common.ads.helper.showBanner
import common.ads.helper.showFullScreenAd

object ActionHelper {
    fun perform(activity: Activity, block: () -> Unit) = showFullScreenAd(activity, block)

    fun showAd(activity: Activity, container: FrameLayout) = showBanner(container)
}
