/*
 * Keeps all records as one JSON list in the app_config preferences, which each save reads, extends
 * and rewrites whole. monthDays reads the list back by calendar day.
 */
package common.util.helper

import android.content.Context
import com.appshell.application.AppDelegate
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Calendar

/** Charge records (time, battery percent), kept as JSON in the app's preferences. */
object ChargeRecordManager {
    /**
     * Gson stores these fields under their names, so renaming one makes older stored entries read
     * it as 0.
     */
    private class Record(val time: Long, val percent: Int)

    private const val KEY = "charge_records"
    private val prefs get() = AppDelegate.getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE)

    /**
     * With nothing stored, Gson gets null and returns null, which becomes an empty list.
     */
    private fun records(): List<Record> =
        Gson().fromJson(prefs.getString(KEY, null), object : TypeToken<List<Record>>() {}.type) ?: emptyList()

    fun saveRecord(time: Long, percent: Int) {
        prefs.edit().putString(KEY, Gson().toJson(records() + Record(time, percent))).apply()
    }

    /** Days of the current month that have a record. */
    fun monthDays(): List<Int> {
        val now = Calendar.getInstance()
        val day = Calendar.getInstance()
        // Saves on the 3rd, the 3rd again and the 5th of this month give [3, 5], because distinct
        // keeps first-seen order.
        return records().mapNotNull { record ->
            day.timeInMillis = record.time
            if (day[Calendar.YEAR] == now[Calendar.YEAR] && day[Calendar.MONTH] == now[Calendar.MONTH]) day[Calendar.DAY_OF_MONTH] else null
        }.distinct()
    }
}
