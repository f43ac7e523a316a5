package common.base.utils

import android.content.Context
import android.content.SharedPreferences
import com.appshell.application.AppDelegate

/** The app's one preferences file; every prefs helper name reads and writes through here. */
object SpUtils {

    private val sp: SharedPreferences
        get() = AppDelegate.getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE)

    fun put(key: String, value: Any) {
        val editor = sp.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun getBoolean(key: String): Boolean = sp.getBoolean(key, false)

    fun getInt(key: String): Int = sp.getInt(key, 0)

    fun getLong(key: String): Long = sp.getLong(key, 0L)

    fun getString(key: String): String = sp.getString(key, "") ?: ""

    /** The stored value as text, whatever type it was stored with; "" when absent. */
    fun getValue(key: String): String = sp.all[key]?.toString() ?: ""
}
