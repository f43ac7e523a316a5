package speedapp.data.local.history

import android.content.Context
import com.appshell.application.AppDelegate
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Saved speed tests, newest first, as one JSON list under "speed_history" in the app's preferences. */
object HistoryRepository {
    private const val KEY = "speed_history"

    private fun prefs() = AppDelegate.getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE)

    fun list(): List<NetSpeedBean> =
        Gson().fromJson<List<NetSpeedBean>>(prefs().getString(KEY, null), object : TypeToken<List<NetSpeedBean>>() {}.type)
            ?: emptyList()

    fun save(bean: NetSpeedBean) {
        prefs().edit().putString(KEY, Gson().toJson(listOf(bean) + list())).apply()
    }
}
