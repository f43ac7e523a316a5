/*
 * Reads the app's own versionName from the package manager, or an empty string when it is unset.
 */
package common.util.core

import com.appshell.application.AppDelegate

object AppUtils {
    fun getVersionName(): String {
        val context = AppDelegate.getContext()
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
