// Stand-in for the ad service, which is not rebuilt here: a gate runs its block at once and a
// banner leaves its container empty. Every other ad name calls these.
package common.ads.helper

import android.app.Activity
import android.widget.FrameLayout

fun showFullScreenAd(activity: Activity, onClosed: () -> Unit) = onClosed()

fun showInterstitial(activity: Activity, onClosed: () -> Unit) = showFullScreenAd(activity, onClosed)

fun showBanner(container: FrameLayout) {}
