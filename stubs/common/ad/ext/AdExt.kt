// Stand-in for the ad service: no ad is loaded; see common.ads.helper.
package common.ad.ext

import android.widget.FrameLayout
import common.ads.helper.showBanner

fun runIfAllowed(block: () -> Unit) = block()

fun runIfVerified(block: () -> Unit) = block()

fun loadAd(container: FrameLayout) = showBanner(container)
