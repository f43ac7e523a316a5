/*
 * Covers the battery screens in com.calvetec.monitor using sticky ACTION_BATTERY_CHANGED
 * broadcasts that set level, health, voltage, temperature and plug state. DetectionActivity hands
 * off to BatteryMonitorActivity. That screen shows charge state, health, stored charge count,
 * voltage, temperature and current, and updates them on each broadcast. ChargingStatusActivity
 * estimates the time to full or the time remaining, and builds a month calendar from
 * ChargeRecordManager records, counting days rather than records.
 */
package com.calvetec.monitor

import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jj.wifi.starywf.R
import common.adapter.calendar.BaseViewHolderAdapter
import common.util.helper.ChargeRecordManager
import common.util.helper.SpUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class BatteryMonitorActivityTest {
    /**
     * Voltage 4200 mV and temperature 365 tenths are fixed, and should read as 4.2V and 36.5°C.
     * plugged 0 means on battery. The one-second idle lets receivers process the broadcast.
     */
    private fun battery(level: Int, plugged: Int, health: Int = BatteryManager.BATTERY_HEALTH_GOOD) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_HEALTH, health)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4200).putExtra(BatteryManager.EXTRA_TEMPERATURE, 365)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun detectionOpensMonitorAndCloses() {
        val activity = Robolectric.buildActivity(DetectionActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.tv_jiance).performClick()
        assertEquals(BatteryMonitorActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun monitorShowsHealthAndPlugState() {
        SpUtils.put("open_power_charging_count", 3)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(Context.BATTERY_SERVICE) as BatteryManager)
            .setLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, -1234567)
        battery(61, BatteryManager.BATTERY_PLUGGED_AC)
        val root = Robolectric.buildActivity(BatteryMonitorActivity::class.java).setup().get().window.decorView
        assertEquals("正在充电：61%", text(root, R.id.tv_percent))
        // The second broadcast shows the screen tracks the level live, moving the charging text
        // from 61% to 60%.
        battery(60, BatteryManager.BATTERY_PLUGGED_AC)
        val bg = { shadowOf(root.findViewById<View>(R.id.ll_health).background).createdFromResId }
        val icon = { shadowOf(root.findViewById<ImageView>(R.id.iv_healthy).drawable).createdFromResId }
        assertEquals("优秀", text(root, R.id.tv_health))
        assertEquals(0x7f0700e5, bg())
        assertEquals(0x7f0c00c0, icon())
        assertEquals("3次", text(root, R.id.tv_charging_count))
        assertEquals("4.2V", text(root, R.id.tv_voltage))
        assertEquals("36.5°C", text(root, R.id.tv_temp))
        assertEquals("1234mA", text(root, R.id.tv_electricity))
        assertEquals("正在充电：60%", text(root, R.id.tv_percent))
        assertEquals("充电中", text(root, R.id.tv_charging_way))

        // Unplugged reads as discharging, and cold health is shown in tv_healthy_state as good.
        battery(59, 0, BatteryManager.BATTERY_HEALTH_COLD)
        assertEquals("良好", text(root, R.id.tv_healthy_state))
        assertEquals("正在放电：59%", text(root, R.id.tv_percent))
        assertEquals("放电中", text(root, R.id.tv_charging_way))

        // Overheat is rated poor and swaps both the health background and the icon to other
        // resources.
        battery(58, 0, BatteryManager.BATTERY_HEALTH_OVERHEAT)
        assertEquals("较差", text(root, R.id.tv_health))
        assertEquals(0x7f0700e1, bg())
        assertEquals(0x7f0c00c1, icon())
    }

    @Test
    fun chargingStatusEstimatesAndCountsRecordDays() {
        val now = System.currentTimeMillis()
        // Day 1 of this month, or day 2 when today is the 1st, so this record never falls on
        // today.
        val other = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, if (get(Calendar.DAY_OF_MONTH) == 1) 2 else 1) }
        // Two records today and one on another day should be counted as two charging days, not
        // three.
        ChargeRecordManager.saveRecord(now, 40)
        ChargeRecordManager.saveRecord(now + 1, 50)
        ChargeRecordManager.saveRecord(other.timeInMillis, 60)
        battery(61, BatteryManager.BATTERY_PLUGGED_USB)
        val root = Robolectric.buildActivity(ChargingStatusActivity::class.java).setup().get().window.decorView
        // Every estimate here is ten minutes per percent. Charging at 61 % leaves 39 % to go,
        // which is 390 min = 6h30m; 85 % leaves 150 min = 2h30m. Discharging at 30 % gives 300 min
        // = 5h0m.
        assertEquals("预计需要6小时30分钟充满", text(root, R.id.tv_time))
        battery(85, BatteryManager.BATTERY_PLUGGED_USB)
        assertEquals("85%", text(root, R.id.tv_percent))
        assertEquals("预计需要2小时30分钟充满", text(root, R.id.tv_time))
        battery(100, BatteryManager.BATTERY_PLUGGED_USB)
        assertEquals("已充满", text(root, R.id.tv_time))
        battery(30, 0)
        assertEquals("预计可用5小时0分钟", text(root, R.id.tv_time))

        val first = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }
        assertEquals("${first[Calendar.MONTH] + 1}月健康充电2天", text(root, R.id.tv_month))
        val days = (root.findViewById<RecyclerView>(R.id.recycle_view).adapter as BaseViewHolderAdapter).data
        // DAY_OF_WEEK runs from 1 for Sunday, so a month starting on a Wednesday (4) gets three -1
        // placeholders before day 1.
        val blanks = first[Calendar.DAY_OF_WEEK] - 1
        assertEquals(List(blanks) { -1 } + 1, days.take(blanks + 1))
        // The calendar ends on the last day of the month, for example 30 or 31.
        assertEquals(first.getActualMaximum(Calendar.DAY_OF_MONTH), days.last())
    }
}
