/*
 * Forwards to common.util.helper.TitleBarHelper: setTitleBarPadding fits the title bar, and
 * setStatusBarDarkMode(true) gives dark status-bar text.
 */
package wificore.common.utils

import android.app.Activity
import android.view.View
import common.util.helper.TitleBarHelper as Real

object TitleBarHelper {
    fun setTitleBarPadding(activity: Activity, titleBar: View) = Real.fitStatusBar(activity, titleBar)

    fun setStatusBarDarkMode(activity: Activity, flag: Boolean) = Real.setStatusBarMode(activity, flag)
}
