// Stand-in for the ad service: no ad is loaded; see common.ads.helper.
package common.runner.core

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import common.ads.helper.showBanner
import common.ads.helper.showFullScreenAd

object AdHelper {
    fun launch(activity: Activity, block: () -> Unit) = showFullScreenAd(activity, block)

    fun postToMain(activity: Activity, block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    fun loadIntoContainer(activity: Activity, container: FrameLayout) = showBanner(container)
}
