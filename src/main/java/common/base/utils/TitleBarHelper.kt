/*
 * bind fits the title bar through fitStatusBar; setBackEnabled passes its flag to
 * setStatusBarMode.
 */
package common.base.utils

import android.app.Activity
import android.view.View
import common.util.helper.TitleBarHelper as Real

object TitleBarHelper {
    fun bind(activity: Activity, titleBar: View) = Real.fitStatusBar(activity, titleBar)

    fun setBackEnabled(activity: Activity, flag: Boolean) = Real.setStatusBarMode(activity, flag)
}
