/*
 * Forwards to common.util.helper.TitleBarHelper: init fits the title bar, and setFlag(true) gives
 * dark status-bar text.
 */
package speedapp.common.util

import android.app.Activity
import android.view.View
import common.util.helper.TitleBarHelper as Real

object TitleBarHelper {
    fun init(activity: Activity, titleBar: View) = Real.fitStatusBar(activity, titleBar)

    fun setFlag(activity: Activity, flag: Boolean) = Real.setStatusBarMode(activity, flag)
}
