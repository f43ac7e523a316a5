/*
 * Checks that the optimise screen raises the clear_opt_score kept in the app_config preferences
 * and shows it. A second run soon after the first must add nothing. Each run builds the screen,
 * moves the Rx clock 8 s and expects a result start with from_statu 1.
 */
package com.cybelia.lkdmxs.scanresult

import android.widget.TextView
import org.robolectric.RuntimeEnvironment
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
class JunkCleanActivityTest {
    @get:Rule
    val clock = RxClock()
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0)

    /** Runs the four steps and returns the stored score's rise and the shown score. */
    private fun run(): Pair<Int, String> {
        val screen = Robolectric.buildActivity(JunkCleanActivity::class.java).setup().get()
        // The score is read before any Rx time passes, so the rise counts only this run's steps.
        val start = prefs.getInt("clear_opt_score", 0)
        clock.pass(8000)
        assertEquals(1, shadowOf(screen).nextStartedActivity.getIntExtra("from_statu", 0))
        return prefs.getInt("clear_opt_score", 0) - start to screen.findViewById<TextView>(R.id.tv_opt_score).text.toString()
    }

    @Test
    fun scoreRisesOverFourStepsThenIsReusedWithinTenMinutes() {
        val (rise, shown) = run()
        // Only a range is pinned here, not an exact amount.
        assertTrue(rise in 12..36)
        assertEquals("${prefs.getInt("clear_opt_score", 0)}", shown)
        // A run straight after, still within ten minutes, must add 0 and show the same score.
        assertEquals(0 to shown, run())
    }
}
