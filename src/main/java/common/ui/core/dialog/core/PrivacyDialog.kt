package common.ui.core.dialog.core

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window
import com.jj.wifi.starywf.R

/** First-run privacy consent: agree or reject, nothing else closes it. */
object PrivacyDialog {
    fun show(activity: Activity, listener: PrivacyDialogListener) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_privacy)
        dialog.setCancelable(false)
        dialog.findViewById<View>(R.id.tv_privacy_agree).setOnClickListener {
            dialog.dismiss()
            listener.onAgree()
        }
        dialog.findViewById<View>(R.id.tv_privacy_reject).setOnClickListener {
            dialog.dismiss()
            listener.onReject()
        }
        dialog.show()
    }
}
