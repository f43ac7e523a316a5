// Stand-in for the ad service: no ad is loaded; see common.ads.helper.
package core.widget.common

import android.app.Activity
import android.widget.FrameLayout
import common.ads.helper.showBanner

object AdHelper {
    fun attachTo(activity: Activity, container: FrameLayout) = showBanner(container)
}
