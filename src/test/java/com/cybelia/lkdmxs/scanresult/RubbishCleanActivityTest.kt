/*
 * Follows the clean flow across three screens. RubbishCleanActivity runs its steps, stores wx_time
 * and opens the countdown SplashActivity. The countdown opens ResultActivity with from_statu 5
 * after about three seconds. A second clean screen opened right away is expected to go straight to
 * ResultActivity.
 */
package com.cybelia.lkdmxs.scanresult

import android.os.Looper
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.jj.wifi.starywf.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RubbishCleanActivityTest {
    private fun opened(screen: android.app.Activity) = shadowOf(screen).nextStartedActivity.component?.className

    @Test
    fun stepsThenCountdownThenResultAndShortcutWithinFiveMinutes() {
        val clean = Robolectric.buildActivity(RubbishCleanActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 10000
        // This screen runs on real time, not on the RxClock rule, so the loop sleeps and drains
        // the looper until an activity starts, and gives up after 10 s.
        while (shadowOf(clean).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("清理完成", clean.findViewById<TextView>(R.id.tv_progress_name_5).text.toString())
        assertEquals(SplashActivity::class.java.name, opened(clean))
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0)
        // wx_time must be stored by the end of the run, because the shortcut checked below depends
        // on it.
        assertTrue(prefs.getLong("wx_time", 0) > 0)

        val countdown = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // 3100 ms gives the three-second countdown a small margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100))
        val result = shadowOf(countdown).nextStartedActivity
        assertEquals(5, result.getIntExtra("from_statu", 0))
        assertEquals(ResultActivity::class.java.name, result.component?.className)

        // wx_time is now recent, so within five minutes the clean screen must skip its steps and
        // open the result directly.
        assertEquals(ResultActivity::class.java.name, opened(Robolectric.buildActivity(RubbishCleanActivity::class.java).setup().get()))
    }
}
