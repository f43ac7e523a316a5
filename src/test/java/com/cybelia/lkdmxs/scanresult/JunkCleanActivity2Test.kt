/*
 * Runs the junk scan screen from start to end on the RxClock rule. A back press during the scan is
 * cancelled, the 9.6 s scan shows the size set on SpeedTester, and the stop button clears both
 * cache directories and opens the result with from_statu 2. A file in filesDir is also written, so
 * the test can show that cleaning leaves other storage alone.
 */
package com.cybelia.lkdmxs.scanresult

import android.view.View
import android.widget.TextView
import com.jj.wifi.starywf.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import wificore.speed.tester.SpeedTester
import wificore.ui.dialog.ExitDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class JunkCleanActivity2Test {
    @get:Rule
    val clock = RxClock()

    @Test
    fun scanCountsUpThenCleanOpensResultWithSize() {
        // The screen is expected to show this singleton value as it stands, so it is set before
        // the activity is built.
        SpeedTester.getInstance().junkSize = 30
        val screen = Robolectric.buildActivity(JunkCleanActivity2::class.java).setup().get()
        val junk = listOf(File(screen.cacheDir, "a/b.tmp"), File(screen.externalCacheDir, "c.tmp"))
        // One file sits in a nested folder, so the clean must remove whole trees, not only
        // top-level files.
        junk.forEach { it.parentFile!!.mkdirs(); it.writeText("junk") }
        val kept = File(screen.filesDir, "keep.txt").apply { writeText("data") }
        screen.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is ExitDialog && dialog.isShowing)
        // Cancel must close the dialog and leave the scan running.
        dialog.findViewById<View>(R.id.btn_exit_cancel).performClick()
        assertFalse(screen.isFinishing)
        clock.pass(9600)
        assertEquals("30", screen.findViewById<TextView>(R.id.tv_rubbish_size).text.toString())
        assertEquals("扫描完成", screen.findViewById<TextView>(R.id.tv_scan_finish1).text.toString())
        screen.findViewById<View>(R.id.tv_stop).performClick()
        clock.pass(5000)
        val result = shadowOf(screen).nextStartedActivity
        assertEquals(2, result.getIntExtra("from_statu", 0))
        // The extra is 3 while the screen showed 30; ResultActivityTest shows tag 2 with
        // rubbishSize 3 rendered as 30MB, so the two values agree.
        assertEquals(3, result.getIntExtra("rubbishSize", 0))
        // Both cache directories must end empty, nested folder included, while keep.txt in
        // filesDir survives.
        assertEquals(listOf(0, 0), listOf(screen.cacheDir, screen.externalCacheDir).map { it.listFiles()!!.size })
        assertTrue(kept.exists())
    }
}
