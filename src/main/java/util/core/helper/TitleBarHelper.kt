/*
 * bindTitleBar fits the title bar below a transparent status bar through
 * common.util.helper.TitleBarHelper.
 */
package util.core.helper

import android.app.Activity
import android.view.View
import common.util.helper.TitleBarHelper as Real

object TitleBarHelper {
    fun bindTitleBar(activity: Activity, titleBar: View) = Real.fitStatusBar(activity, titleBar)
}
