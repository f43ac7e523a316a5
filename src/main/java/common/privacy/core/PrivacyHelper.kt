package common.privacy.core

import android.content.Context
import com.appshell.application.AppDelegate

/** Whether the user has agreed to the privacy agreement (kept in the app's preferences). */
object PrivacyHelper {
    private const val KEY = "privacy_agreed"

    private fun prefs() = AppDelegate.getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE)

    fun isAgreed(): Boolean = prefs().getBoolean(KEY, false)

    fun setAgreed(agreed: Boolean) {
        prefs().edit().putBoolean(KEY, agreed).apply()
    }
}
