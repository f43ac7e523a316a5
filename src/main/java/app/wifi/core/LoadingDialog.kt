/*
 * A themed dialog whose content, dialog_loading, is set as soon as it is constructed.
 */
package app.wifi.core

import android.app.Dialog
import android.content.Context
import com.jj.wifi.starywf.R

class LoadingDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    init {
        setContentView(R.layout.dialog_loading)
    }
}
