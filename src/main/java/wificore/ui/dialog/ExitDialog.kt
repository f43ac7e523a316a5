/*
 * Builds its layout at construction. Each button closes the dialog and then calls the Listener if
 * one is set; with none set, it only closes.
 */
package wificore.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import com.jj.wifi.starywf.R

/** Asks whether to leave the screen. */
open class ExitDialog(context: Context) : Dialog(context) {
    interface Listener {
        fun onCancel()
        fun onConfirm()
    }

    private var listener: Listener? = null

    init {
        // This must come before setContentView, because Android rejects window features once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_exit)
        findViewById<View>(R.id.btn_exit_cancel).setOnClickListener {
            dismiss()
            listener?.onCancel()
        }
        findViewById<View>(R.id.btn_exit_confirm).setOnClickListener {
            dismiss()
            listener?.onConfirm()
        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }
}
