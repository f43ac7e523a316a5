package common.util.core

import android.content.Context
import com.appshell.application.AppDelegate

/** Agreement links by key, kept in the app's preferences. */
object ProtocolCache {
    private val prefs get() = AppDelegate.getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE)

    fun put(key: String, url: String?) {
        prefs.edit().putString(key, url).apply()
    }

    fun get(key: String): String? = prefs.getString(key, null)
}
