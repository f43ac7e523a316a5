/*
 * Forwards to common.util.helper.TitleBarHelper. setBackVisible passes its flag as the dark-font
 * switch, so true gives dark status-bar text.
 */
package helper.util.core

import android.app.Activity
import android.view.View
import common.util.helper.TitleBarHelper as Real

object TitleBarHelper {
    fun setup(activity: Activity, titleBar: View) = Real.fitStatusBar(activity, titleBar)

    fun setBackVisible(activity: Activity, flag: Boolean) = Real.setStatusBarMode(activity, flag)
}
