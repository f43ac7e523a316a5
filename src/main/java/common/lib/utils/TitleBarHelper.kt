/*
 * Forwards to common.util.helper.TitleBarHelper: initTitleBar fits the title bar below a
 * transparent status bar, and setStatusBarDark(true) gives dark status-bar text.
 */
package common.lib.utils

import android.app.Activity
import android.view.View
import common.util.helper.TitleBarHelper as Real

object TitleBarHelper {
    fun initTitleBar(activity: Activity, titleBar: View) = Real.fitStatusBar(activity, titleBar)

    fun setStatusBarDark(activity: Activity, flag: Boolean) = Real.setStatusBarMode(activity, flag)
}
