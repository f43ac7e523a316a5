/*
 * Gives wificore's ExitDialog a confirm-only listener: cancel is ignored and confirm is forwarded.
 * A later call replaces the earlier listener.
 */
package common.widget.dialog

import android.content.Context
import wificore.ui.dialog.ExitDialog as LeaveDialog

class ExitDialog(context: Context) : LeaveDialog(context) {
    interface OnConfirmListener {
        fun onConfirm()
    }

    fun setOnConfirmListener(listener: OnConfirmListener) = setListener(object : LeaveDialog.Listener {
        override fun onCancel() {}
        override fun onConfirm() = listener.onConfirm()
    })
}
