/*
 * Forwards to TitleBarHelper: fitTitleBar calls fitStatusBar for the title bar, and setLightMode
 * passes its flag to setStatusBarMode.
 */
package com.common.util

import android.app.Activity
import android.view.View
import common.util.helper.TitleBarHelper as Real

object StatusBarUtils {
    fun fitTitleBar(activity: Activity, titleBar: View) = Real.fitStatusBar(activity, titleBar)

    fun setLightMode(activity: Activity, flag: Boolean) = Real.setStatusBarMode(activity, flag)
}
