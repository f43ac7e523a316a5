/*
 * Drives the cooling flow and the battery screen through sticky ACTION_BATTERY_CHANGED broadcasts.
 * Because they are sticky, activities built later still receive the latest values. CoolingActivity
 * starts CoolingProcessActivity for request code 300. That activity returns 301, opens
 * BatteryActivity and finishes, and CoolingActivity then refreshes its temperature from the newest
 * broadcast. BatteryActivity follows battery level changes live, updating its text, ring and icon
 * on the same view tree.
 */
package com.app.tools.ui

import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jj.wifi.starywf.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CoolingActivityTest {
    /**
     * Scale is fixed at 100, so level is a percentage. Temperature is in tenths of a degree: 450
     * becomes 45 °C. The trailing idle delivers the broadcast to registered receivers.
     */
    private fun battery(level: Int, tenthsOfDegree: Int) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsOfDegree))
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun coolingRunOpensResultAndReturns301() {
        battery(50, 450)
        val cooling = Robolectric.buildActivity(CoolingActivity::class.java).setup().get()
        idle()
        val root = cooling.window.decorView
        assertEquals("45", text(root, R.id.tv_temp_one))
        // At 45 °C and level 50, the ring's progress is expected to be 90.
        assertEquals(90f, cooling.findViewById<CircleProgressView>(R.id.circle_progress).progress, 0.1f)

        cooling.findViewById<View>(R.id.tv_to_cooling).performClick()
        val started = shadowOf(cooling).nextStartedActivityForResult
        // startActivityForResult must use request code 300; the returned result code is 301.
        assertEquals(300, started.requestCode)
        val process = Robolectric.buildActivity(CoolingProcessActivity::class.java, started.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // After 3 seconds of looper time the process screen has set its result to 301 and
        // finished.
        assertEquals(301, shadowOf(process).resultCode)
        assertTrue(process.isFinishing)
        val result = shadowOf(process).nextStartedActivity
        assertEquals(BatteryActivity::class.java.name, result.component!!.className)

        battery(50, 310)
        // The temperature is lowered to 310, or 31 °C, before delivering the result, so "31" shows
        // the screen re-read the battery on return.
        shadowOf(cooling).receiveResult(started.intent, 301, null)
        assertEquals("31", text(root, R.id.tv_temp_one))

        battery(50, 450)
        val done = Robolectric.buildActivity(BatteryActivity::class.java, result).setup().get()
        idle()
        // The cooled amount is accepted as either 4 or 5 degrees.
        assertTrue(text(done.window.decorView, R.id.tv_tem).matches(Regex("成功降温[45]°C")))
    }

    @Test
    fun batteryScreenFollowsLevel() {
        battery(3, 300)
        val activity = Robolectric.buildActivity(BatteryActivity::class.java).setup().get()
        idle()
        val root = activity.window.decorView
        // At 3 % there is nothing to optimize, so the message appears and the tip is hidden.
        assertEquals("无可优化项目，稍后再来吧～", text(root, R.id.tv_tem))
        assertEquals(View.GONE, root.findViewById<View>(R.id.tv_tip).visibility)
        val icon = root.findViewById<ImageView>(R.id.iv_electricity)
        val ring = root.findViewById<CircleProgressView>(R.id.circle_progress)
        assertEquals("3%", text(root, R.id.tv_electricity))
        assertEquals(0x7f0c004d, shadowOf(icon.drawable).createdFromResId)

        // The same root is checked again after the broadcast, so text, ring and icon must update
        // without recreating the activity.
        battery(80, 300)
        assertEquals("80%", text(root, R.id.tv_electricity))
        assertEquals(80f, ring.progress, 0.1f)
        assertEquals(0x7f0c0050, shadowOf(icon.drawable).createdFromResId)
    }
}
