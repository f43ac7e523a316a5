/*
 * Shows a short toast using the application context, so no activity is needed.
 */
package common.util.core

import android.widget.Toast
import com.appshell.application.AppDelegate

object ToastUtil {
    fun show(message: String) {
        Toast.makeText(AppDelegate.getContext(), message, Toast.LENGTH_SHORT).show()
    }
}
