/*
 * Runs ScanProgressActivity through its timed steps using the RxClock rule instead of real
 * waiting. After 8000 ms the fourth step shows its complete icon and the fifth progress bar is
 * visible. After 3000 ms more, progress reads 100, the activity starts ResultActivity with
 * from_statu 6 and finishes itself.
 */
package com.app.main.scan

import android.view.View
import android.widget.TextView
import com.cybelia.lkdmxs.scanresult.ResultActivity
import com.cybelia.lkdmxs.scanresult.RxClock
import com.jj.wifi.starywf.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScanProgressActivityTest {
    /**
     * Exposed through a getter so JUnit can apply the RxClock rule around each test; pass() moves
     * it forward.
     */
    @get:Rule
    val clock = RxClock()

    @Test
    fun fiveStepsThenResult() {
        val activity = Robolectric.buildActivity(ScanProgressActivity::class.java).setup().get()
        // 8000 ms is enough for the fourth step to complete while the fifth is still running.
        clock.pass(8000)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_progress_complate_4).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.progressbar_5).visibility)
        // The further 3000 ms, 11000 ms in total, takes the scan to 100 and triggers navigation.
        clock.pass(3000)
        assertEquals("100", activity.findViewById<TextView>(R.id.tV_scan_progress).text.toString())
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ResultActivity::class.java.name, next.component!!.className)
        // The default of 0 makes a missing extra fail the assertion instead of matching by
        // accident.
        assertEquals(6, next.getIntExtra("from_statu", 0))
        assertTrue(activity.isFinishing)
    }
}
