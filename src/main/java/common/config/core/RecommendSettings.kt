package common.config.core

import android.content.Context
import com.appshell.application.AppDelegate

/** Settings store: the recommendation switch, kept in the app's preferences (on by default). */
class RecommendSettings private constructor() {

    private val prefs get() = AppDelegate.getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE)

    var isSwitchOn: Boolean
        get() = prefs.getBoolean("switch_on", true)
        set(value) = prefs.edit().putBoolean("switch_on", value).apply()

    companion object {
        private val instance = RecommendSettings()

        fun getInstance(): RecommendSettings = instance
    }
}
