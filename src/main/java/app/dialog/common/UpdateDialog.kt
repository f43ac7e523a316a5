/*
 * Builds a titleless update prompt from the server's version fields. When mustUpdate is true, the
 * prompt cannot be cancelled and has no cancel button. Confirming opens downloadUrl in whichever
 * app handles the link.
 */
package app.dialog.common

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.Window
import android.widget.TextView
import com.jj.wifi.starywf.R

/** Offers the new version; without mustUpdate it can be cancelled. */
class UpdateDialog(
    activity: Activity,
    versionId: String?,
    versionBody: String?,
    downloadUrl: String?,
    mustUpdate: Boolean?
) : Dialog(activity) {
    init {
        // This must run before setContentView, because the window rejects feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_update)
        // Only an explicit true forces the update. Both null and false leave the dialog
        // cancellable.
        val forced = mustUpdate == true
        setCancelable(!forced)
        findViewById<TextView>(R.id.tv_update_title).text = "发现新版本 V$versionId"
        findViewById<TextView>(R.id.tv_update_body).text = versionBody
        findViewById<View>(R.id.btn_update_cancel).run {
            visibility = if (forced) View.GONE else View.VISIBLE
            setOnClickListener { dismiss() }
        }
        findViewById<View>(R.id.btn_update_confirm).setOnClickListener {
            // runCatching discards any exception from parsing the URL or starting the activity,
            // for example when no installed app handles the link.
            runCatching { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))) }
            // A forced dialog stays on screen after the link opens, and back cannot close it.
            if (!forced) dismiss()
        }
    }
}
