/*
 * Confirms deleting a named entry. Cancel only closes the dialog. Confirm closes it and then calls
 * the Callback given to setCallback, if any.
 */
package appcore.dialog.common

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.jj.wifi.starywf.R

/** Asks before deleting the entry [name]; confirming calls the callback. */
class DeleteDialog(context: Context, private val name: String) : Dialog(context) {
    private var callback: Callback? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views are built in onCreate, which runs on first show. The feature request has to come
        // before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_delete)
        findViewById<TextView>(R.id.tv_dialog_content).text = "确定删除“$name”吗？"
        findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_dialog_confirm).setOnClickListener {
            dismiss()
            // Without a callback, confirm just closes the dialog.
            callback?.onConfirm()
        }
    }

    interface Callback {
        fun onConfirm()
    }
}
