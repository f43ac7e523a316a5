package com.app.main.web

import android.app.Activity
import android.content.Intent
import com.cybelia.lkdmxs.scanresult.ScanResultActivity
import common.util.core.ProtocolCache

/** Opens the in-app web page screen on an agreement link (by its key) or on a URL. */
object WebHelper {

    fun showWeb(activity: Activity, agreementKey: String, title: String) =
        ProtocolCache.get(agreementKey)?.let { showWebUrl(activity, it, title) }

    fun showWebUrl(activity: Activity, url: String, title: String) {
        activity.startActivity(Intent(activity, ScanResultActivity::class.java).putExtra("result", url))
    }
}
