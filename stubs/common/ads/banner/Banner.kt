// Stand-in for the ad service: no ad is loaded; see common.ads.helper.
package common.ads.banner

import android.widget.FrameLayout

fun showBanner(container: FrameLayout) = common.ads.helper.showBanner(container)
