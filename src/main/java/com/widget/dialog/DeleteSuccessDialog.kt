/*
 * Dialog from dialog_delete_success whose tv_ok view only dismisses it; callers must call show.
 */
package com.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.jj.wifi.starywf.R

class DeleteSuccessDialog(context: Activity) : Dialog(context) {
    init {
        setContentView(R.layout.dialog_delete_success)
        findViewById<View>(R.id.tv_ok).setOnClickListener { dismiss() }
    }
}
