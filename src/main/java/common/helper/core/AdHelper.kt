package common.helper.core

import android.app.Activity
import android.widget.FrameLayout
import common.ads.helper.showBanner
import common.privacy.core.PrivacyHelper

object AdHelper {

    /** The ad banner (ad service stand-in). */
    fun bind(activity: Activity, container: FrameLayout) = showBanner(container)

    /** Runs [block] only while the privacy agreement stands. */
    fun checkAgreement(activity: Activity, block: () -> Unit) {
        if (PrivacyHelper.isAgreed()) block()
    }
}
