// Stand-in for the ad service: no ad is loaded; see common.ads.helper.
package toolkit.ad.ext

import android.app.Activity
import android.widget.FrameLayout
import common.ads.helper.showBanner
import common.ads.helper.showFullScreenAd

fun Activity.runLater(block: () -> Unit) = showFullScreenAd(this, block)

fun show(container: FrameLayout) = showBanner(container)
