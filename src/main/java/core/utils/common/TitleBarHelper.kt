/*
 * Forwards to common.util.helper.TitleBarHelper. setTransparent passes its flag as the dark-font
 * switch, so true gives dark status-bar text.
 */
package core.utils.common

import android.app.Activity
import android.view.View
import common.util.helper.TitleBarHelper as Real

object TitleBarHelper {
    fun attachTitleBar(activity: Activity, titleBar: View) = Real.fitStatusBar(activity, titleBar)

    fun setTransparent(activity: Activity, flag: Boolean) = Real.setStatusBarMode(activity, flag)
}
