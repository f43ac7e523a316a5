/*
 * Checks that after 4 s of Rx time the speedup screen lowers the SpeedTester elapsed value, stores
 * speed_time in app_config and opens the result with from_statu 3.
 */
package com.cybelia.lkdmxs.scanresult

import org.robolectric.RuntimeEnvironment
import helper.speed.core.SpeedTester
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SpeedupActivityTest {
    @get:Rule
    val clock = RxClock()

    @Test
    fun speedupLowersMemoryStoresTimeAndOpensResult() {
        SpeedTester.getInstance().elapsed = 60
        val screen = Robolectric.buildActivity(SpeedupActivity::class.java).setup().get()
        clock.pass(4000)
        // Starting from 60, the drop must be between 3 and 11.
        assertTrue(SpeedTester.getInstance().elapsed in 49..57)
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0).getLong("speed_time", 0) > 0)
        assertEquals(3, shadowOf(screen).nextStartedActivity.getIntExtra("from_statu", 0))
    }
}
