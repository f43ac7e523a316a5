// Stand-in for the ad service: no ad is loaded; see common.ads.helper.
package wificore.ad.loader

import android.app.Activity
import android.widget.FrameLayout
import common.ads.helper.showBanner

object AdLoader {
    fun loadAd(activity: Activity, container: FrameLayout) = showBanner(container)
}
