/*
 * Checks two behaviours of the monitor2 main screen: back needs two presses to finish, and the
 * first press only shows a toast; a power-connected broadcast makes it start the charge wait
 * screen.
 */
package com.calvetec.monitor2

import android.content.Intent
import android.os.Looper
import com.calvetec.monitor.ChargeWaitActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun backOnceShowsToastTwiceExits() {
        val main = main()
        main.onBackPressed()
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun pluggingAChargerOpensChargeWait() {
        val main = main()
        // The broadcast is delivered through the main looper, so idle runs the receiver before the
        // started activity is read.
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ChargeWaitActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }
}
