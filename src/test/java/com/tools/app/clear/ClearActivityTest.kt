/*
 * Builds ClearActivity under Robolectric, clicks tv_yjjs and has the RxClock rule pass 7200. It
 * then checks that a positive speed_time was stored in the app_config preferences and that
 * ResultActivity was started with from_statu 3.
 */
package com.tools.app.clear

import android.view.View
import org.robolectric.RuntimeEnvironment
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
class ClearActivityTest {
    @get:Rule
    val clock = RxClock()

    @Test
    fun clearRunsStepsStoresTimeAndOpensResult() {
        val screen = Robolectric.buildActivity(ClearActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.tv_yjjs).performClick()
        clock.pass(7200)
        // getLong falls back to 0, so a missing speed_time fails this check just as a stored zero
        // does.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0).getLong("speed_time", 0) > 0)
        val result = shadowOf(screen).nextStartedActivity
        assertEquals(ResultActivity::class.java.name, result.component?.className)
        assertEquals(3, result.getIntExtra("from_statu", 0))
    }
}
