/*
 * Launches ChargeWaitActivity twice with a sticky battery broadcast. Each launch increments the
 * stored open_power_charging_count and appends a charge record carrying the battery percentage.
 * The activity finishes on its own.
 */
package com.calvetec.monitor

import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChargeWaitActivityTest {
    @Test
    fun countsOpeningSavesBatteryPercentAndCloses() {
        val app = RuntimeEnvironment.getApplication()
        // Level 40 on a scale of 50 gives 40 / 50 × 100 = 80 percent, which is the value expected
        // in each record.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 50))
        val first = Robolectric.buildActivity(ChargeWaitActivity::class.java).setup().get()
        Robolectric.buildActivity(ChargeWaitActivity::class.java).setup()
        val prefs = app.getSharedPreferences("app_config", Context.MODE_PRIVATE)
        assertTrue(first.isFinishing)
        assertEquals(2, prefs.getInt("open_power_charging_count", 0))
        // Pulls every "percent" number from the stored charge_records JSON text. There should be
        // two entries, one per launch.
        assertEquals(listOf(80, 80), Regex("\"percent\":(\\d+)").findAll(prefs.getString("charge_records", "")!!).map { it.groupValues[1].toInt() }.toList())
    }
}
