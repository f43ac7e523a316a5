package com.app.main.scan

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.cybelia.lkdmxs.scanresult.ResultActivity
import com.jj.wifi.starywf.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ScanProgressActivityTest {
    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun fiveStepsThenResult() {
        val scheduler = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        val activity = Robolectric.buildActivity(ScanProgressActivity::class.java).setup().get()
        scheduler.advanceTimeBy(8, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_progress_complate_4).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.progressbar_5).visibility)
        scheduler.advanceTimeBy(3, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("100", activity.findViewById<TextView>(R.id.tV_scan_progress).text.toString())
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ResultActivity::class.java.name, next.component!!.className)
        assertEquals(6, next.getIntExtra("from_statu", 0))
        assertTrue(activity.isFinishing)
    }
}
