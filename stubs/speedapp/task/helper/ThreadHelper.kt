// Stand-in for the ad service: no ad is loaded; see common.ads.helper.
package speedapp.task.helper

import android.app.Activity
import common.ads.helper.showFullScreenAd

object ThreadHelper {
    fun runOnUi(activity: Activity, block: () -> Unit) = showFullScreenAd(activity, block)

    fun runAsync(activity: Activity, block: () -> Unit) = showFullScreenAd(activity, block)

    fun runAfterTest(activity: Activity, block: () -> Unit) = showFullScreenAd(activity, block)
}
