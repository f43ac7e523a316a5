/*
 * Starts the SDK setup by calling initSdk on the AppDelegate instance.
 */
package common.util.core

import com.appshell.application.AppDelegate

object AppInit {
    fun init() = AppDelegate.INSTANCE.initSdk()
}
