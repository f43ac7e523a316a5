package com.wifi.model

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import app.wifi.core.WifiCallbackAction
import com.jj.wifi.starywf.R

/** Asks the user to switch WiFi on; its button runs the action (a new check). */
class WifiPermissionDialog(context: Context?, action: WifiCallbackAction) : Dialog(context!!) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_wifi_permission)
        findViewById<View>(R.id.tv_wifi_permission_ok).setOnClickListener {
            dismiss()
            action.run()
        }
    }
}
