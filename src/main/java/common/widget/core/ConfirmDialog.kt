/*
 * Confirm closes the dialog and then runs the listener from setConfirmListener, while cancel only
 * closes it. The setter is open so subclasses can wrap the listener, as the agreement-withdrawal
 * dialog does.
 */
package common.widget.core

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jj.wifi.starywf.R

/** Asks before going on; the message is the confirm_messages entry of [type]. */
open class ConfirmDialog(context: Context, private val type: Int) : Dialog(context) {
    /**
     * Read at click time, so the listener may be set before or after show.
     */
    private var listener: (() -> Unit)? = null

    open fun setConfirmListener(listener: () -> Unit) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_confirm)
        // type must be a valid index into confirm_messages, or this lookup throws when onCreate
        // runs at first show.
        findViewById<TextView>(R.id.tv_content).text = context.resources.getStringArray(R.array.confirm_messages)[type]
        findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_confirm).setOnClickListener {
            dismiss()
            listener?.invoke()
        }
    }
}
