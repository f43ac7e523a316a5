/*
 * Builds and shows a new consent dialog on each call to show, and reports the choice through
 * PrivacyDialogListener.
 */
package common.ui.core.dialog.core

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window
import com.app.main.web.WebHelper
import com.jj.wifi.starywf.R

/** First-run privacy consent: agree or reject, nothing else closes it; the two agreement names open their links. */
object PrivacyDialog {
    fun show(activity: Activity, listener: PrivacyDialogListener) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_privacy)
        // Back presses and outside touches cannot close it, so the two buttons are the only way
        // out.
        dialog.setCancelable(false)
        // Both buttons dismiss before calling the listener, so the listener runs with the dialog
        // already closed.
        dialog.findViewById<View>(R.id.tv_privacy_agree).setOnClickListener {
            dialog.dismiss()
            listener.onAgree()
        }
        dialog.findViewById<View>(R.id.tv_privacy_reject).setOnClickListener {
            dialog.dismiss()
            listener.onReject()
        }
        // The agreement links leave the dialog open and pass WebHelper only a key and a Chinese
        // title (user agreement, privacy policy).
        dialog.findViewById<View>(R.id.tv_privacy_user).setOnClickListener {
            WebHelper.showWeb(activity, "user_agreement", "用户协议")
        }
        dialog.findViewById<View>(R.id.tv_privacy_policy).setOnClickListener {
            WebHelper.showWeb(activity, "privacy_agreement", "隐私政策")
        }
        dialog.show()
    }
}
