/*
 * Forwards to common.util.helper.TitleBarHelper. setStatusBarTransparent passes its flag as the
 * dark-font switch, so true gives dark status-bar text.
 */
package common.util.core

import android.app.Activity
import android.view.View
import common.util.helper.TitleBarHelper as Real

object TitleBarHelper {
    fun setupTitleBar(activity: Activity, titleBar: View) = Real.fitStatusBar(activity, titleBar)

    fun setStatusBarTransparent(activity: Activity, flag: Boolean) = Real.setStatusBarMode(activity, flag)
}
