/*
 * getInstance hands out one shared AppManager, created eagerly. exitApp finishes and removes each
 * of the app's tasks, then kills the current process.
 */
package common.util.core

import android.app.ActivityManager
import android.os.Process
import com.appshell.application.AppDelegate

class AppManager private constructor() {

    /** Closes every task of the app, then ends its process. */
    fun exitApp() {
        AppDelegate.getContext().getSystemService(ActivityManager::class.java).appTasks.forEach { it.finishAndRemoveTask() }
        Process.killProcess(Process.myPid())
    }

    companion object {
        private val instance = AppManager()

        fun getInstance(): AppManager = instance
    }
}
