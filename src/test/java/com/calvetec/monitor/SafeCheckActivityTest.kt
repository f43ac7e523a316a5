/*
 * Drives three screens through Robolectric: the safety check's start button, the WiFi optimise
 * screen's timed hand-off and its back dialog, and the network check page that the from_statu
 * extra selects. Rx timers run on the RxClock rule's test scheduler, and Android posts wait on the
 * main looper. Each test therefore moves time by hand and asserts on the views between steps.
 */
package com.calvetec.monitor

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.jj.wifi.starywf.R
import common.device.core.SpeedTester
import com.cybelia.lkdmxs.scanresult.RxClock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Security check, WiFi optimise and network check. */
@RunWith(RobolectricTestRunner::class)
class SafeCheckActivityTest {
    /**
     * Shadow of the main looper shared by the tests; work posted to it runs only when a test calls
     * idle or idleFor.
     */
    private val looper = shadowOf(Looper.getMainLooper())

    /**
     * Before each test the rule swaps Rx's computation scheduler for a test scheduler, and it
     * resets it afterwards, so clock.pass is what fires Rx timers here.
     */
    @get:Rule
    val clock = RxClock()

    @Test
    fun checkRunsThreeRowsToSafe() {
        val activity = Robolectric.buildActivity(SafeCheckActivity::class.java).setup().get()
        val start = activity.findViewById<TextView>(R.id.tv_start)
        start.performClick()
        looper.idle()
        // After one idle the start label has already changed, so the run begins on the click
        // itself and not on a later tick.
        assertEquals("检测中", start.text.toString())
        looper.idleFor(Duration.ofSeconds(1))
        // A second click one second into the run must not restart it; the test expects a toast
        // instead.
        start.performClick()
        assertEquals("正在检测中...", ShadowToast.getTextOfLatestToast())
        // 7000 ms is moved in 100 ms steps on both the Rx scheduler and the looper, which is
        // enough for all three rows to finish.
        clock.pass(7000)
        for (id in intArrayOf(R.id.tv_progress_name_1, R.id.tv_progress_name_2, R.id.tv_progress_name_3)) {
            assertEquals("安全", activity.findViewById<TextView>(id).text.toString())
        }
        // Only the third row's done icon is checked, because it is the last row to finish.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_progress_complate_3).visibility)
        assertEquals("再次检测", start.text.toString())
    }

    @Test
    fun optimiseOpensResultAndBackAsksFirst() {
        val activity = Robolectric.buildActivity(WifiOptimizeActivity::class.java).setup().get()
        looper.idleFor(Duration.ofSeconds(6))
        // After six seconds of looper time the screen is expected to have started the result
        // screen and finished itself, with no input.
        assertEquals(WifiOptimizeResultActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)

        val second = Robolectric.buildActivity(WifiOptimizeActivity::class.java).setup().get()
        // Back during the run must not finish the screen at once; it shows a dialog, and only that
        // dialog's confirm button ends the screen.
        second.onBackPressed()
        assertTrue(!second.isFinishing && ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_exit_confirm).performClick()
        assertTrue(second.isFinishing)
    }

    @Test
    fun networkCheckShowsItsTexts() {
        // Builds the network check screen with from_statu set in its intent; codes 5 and 6 below
        // must give different titles and texts.
        fun open(code: Int) = Robolectric.buildActivity(NetworkCheckActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), NetworkCheckActivity::class.java).putExtra("from_statu", code)).setup().get()
        val security = open(5)
        assertEquals("安全测试", security.findViewById<TextView>(R.id.tv_common_title).text.toString())
        assertEquals("该网络未发生安全隐患", security.findViewById<TextView>(R.id.tv_style_ok).text.toString())
        // The speed page reads the SpeedTester singleton, so the value is set before open(6);
        // 15.5f must appear as the rate text asserted next.
        SpeedTester.getInstance().setSpeed(15.5f)
        val speed = open(6)
        assertEquals("网络测速", speed.findViewById<TextView>(R.id.tv_common_title).text.toString())
        assertEquals("15.5MB/S", speed.findViewById<TextView>(R.id.tv_finish_context).text.toString())
        assertEquals("相当于100MB带宽", speed.findViewById<TextView>(R.id.tv_style_ok).text.toString())
    }
}
