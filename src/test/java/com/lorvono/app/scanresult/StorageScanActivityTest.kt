/*
 * Checks that the storage scan reads usage from the data partition's StatFs, and that after the
 * scan its three cards start the junk, media and other-files screens.
 */
package com.lorvono.app.scanresult

import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.cybelia.lkdmxs.scanresult.OtherFilesActivity
import com.jj.wifi.starywf.R
import com.lorvono.app.activity.MediaCleanActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
class StorageScanActivityTest {

    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun usageComesFromTheDataPartitionAndTheCardsOpenTheirScreensAfterTheScan() {
        // 4096-byte blocks: 64 GiB in all, 16 GiB free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16777216, 4194304, 4194304)
        // The handler is set inside the test so the scan's io work runs inline; tearDown resets
        // it.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val activity = Robolectric.buildActivity(StorageScanActivity::class.java).setup().get()
        // 48 of 64 GiB are used, and 48/64 = 0.75, which matches the 75 shown.
        assertEquals("75", activity.findViewById<TextView>(R.id.tv_opt_score).text.toString())
        // 12582912 used blocks of 4096 bytes make 48 GiB, shown as 48.0GB, so the byte count is
        // divided by 1024 three times.
        assertEquals("已用/共：48.0GB/64.0GB", activity.findViewById<TextView>(R.id.tv_av_tot_memory).text.toString())

        // The scan-complete text appears only after the looper runs the posted work.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("扫描完成", activity.findViewById<TextView>(R.id.tv_scan_state).text.toString())
        val started = listOf(R.id.ll_azb, R.id.ll_sptp, R.id.ll_ypwj).map {
            activity.findViewById<View>(it).performClick()
            shadowOf(activity).nextStartedActivity
        }
        assertEquals(
            listOf("com.cybelia.lkdmxs.scanresult.JunkCleanActivity2", MediaCleanActivity::class.java.name, OtherFilesActivity::class.java.name),
            started.map { it.component!!.className })
        // The media card passes file_type 1, the same value MediaCleanActivityTest uses to list
        // photos and videos.
        assertEquals(1, started[1].getIntExtra("file_type", 0))
    }
}
