/*
 * Returns the app's version name as AppUtils reports it.
 */
package app.util.common

import common.util.core.AppUtils

object AppInfoUtils {
    fun getVersion() = AppUtils.getVersionName()
}
