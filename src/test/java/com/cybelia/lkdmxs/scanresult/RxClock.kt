/*
 * Lets tests move Rx timers and the Android main looper forward in step.
 */
package com.cybelia.lkdmxs.scanresult

import android.os.Looper
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

/** Rx timers on a test scheduler, moved on together with the main looper. */
class RxClock : ExternalResource() {
    private val scheduler = TestScheduler()

    /**
     * Installed before the activity is built, so timers created during onCreate land on this
     * scheduler.
     */
    override fun before() = RxJavaPlugins.setComputationSchedulerHandler { scheduler }

    override fun after() = RxJavaPlugins.reset()

    /**
     * Moves time in 100 ms slices, so Rx emissions and the main-thread posts they cause alternate
     * as they would in real time; ms is rounded down, so pass(150) moves only 100 ms.
     */
    fun pass(ms: Long) = repeat((ms / 100).toInt()) {
        scheduler.advanceTimeBy(100, TimeUnit.MILLISECONDS)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
