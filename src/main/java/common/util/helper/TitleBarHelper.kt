package common.util.helper

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

object TitleBarHelper {

    /** Transparent status bar with the title bar fitted below it. */
    fun fitStatusBar(activity: Activity, titleBar: View) {
        ImmersionBar.with(activity).transparentStatusBar().titleBar(titleBar).init()
    }

    /** Dark status-bar font when [dark] is true, light otherwise. */
    fun setStatusBarMode(activity: Activity, dark: Boolean) {
        ImmersionBar.with(activity).statusBarDarkFont(dark).init()
    }

    fun setup(activity: Activity, titleBar: View) = fitStatusBar(activity, titleBar)

    fun initTitleBar(activity: Activity, titleBar: View) = fitStatusBar(activity, titleBar)

    fun setLightStatusBar(activity: Activity, flag: Boolean) = setStatusBarMode(activity, flag)

    fun setStatusBarTheme(activity: Activity, flag: Boolean) = setStatusBarMode(activity, flag)

    fun setStatusBarStyle(activity: Activity) = setStatusBarMode(activity, true)
}
