/*
 * Exercises the speed test screen in two cases. With no network it must only show a toast and keep
 * its start label. Against a local StubServer a full run must open ResultActivity with a
 * NetSpeedBean, store the speed on SpeedTester and add one history row. The server address goes
 * into base_url in app_config before the screen is built, so requests go to 127.0.0.1. The run
 * uses real threads, so the test polls with sleeps and looper idling instead of a test scheduler.
 */
package com.quabenia.ui.speed

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jj.wifi.starywf.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import common.device.core.SpeedTester
import server.StubServer
import speedapp.data.local.history.NetSpeedBean
import java.nio.file.Files
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SpeedTestActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun noNetworkToasts() {
        // A null active network makes the shadow ConnectivityManager report no connection.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val activity = Robolectric.buildActivity(SpeedTestActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.tv_start).performClick()
        assertEquals("当前无网络，请连接网络", ShadowToast.getTextOfLatestToast())
        assertEquals("开始测速", activity.findViewById<TextView>(R.id.tv_start).text.toString())
    }

    @Test
    fun runMeasuresSavesAndOpensResult() {
        // Port 0 is passed, and the port actually bound is read back from port() for base_url.
        val server = StubServer(0, Files.createTempDirectory("stub")).apply { start() }
        try {
            context.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
                .putString("base_url", "http://127.0.0.1:${server.port()}/").commit()
            val activity = Robolectric.buildActivity(SpeedTestActivity::class.java).setup().get()
            activity.findViewById<View>(R.id.tv_start).performClick()
            // Polls for up to 20 s; each turn sleeps 50 ms for the network threads and idles 100
            // ms of looper time.
            val deadline = System.currentTimeMillis() + 20_000
            while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
            val result = shadowOf(activity).nextStartedActivity
            assertEquals(ResultActivity::class.java.name, result.component!!.className)
            val bean = result.getSerializableExtra("netspeetbean") as NetSpeedBean
            assertTrue(bean.upSpeed.toFloat() > 0f && bean.nds.toInt() > 0)
            assertEquals(bean.upSpeed.toFloat(), SpeedTester.getInstance().speed)
            // Upload and download must carry the same value.
            assertEquals(bean.upSpeed, bean.downSpeed)
            assertEquals("开始测速", activity.findViewById<TextView>(R.id.tv_start).text.toString())

            val shown = Robolectric.buildActivity(ResultActivity::class.java, result).setup().get()
            assertEquals("上传 ${bean.upSpeed}MB/s", shown.findViewById<TextView>(R.id.tv_record_up).text.toString())
            val history = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
            val list = history.findViewById<RecyclerView>(R.id.recycler_view)
            // The RecyclerView is measured and laid out by hand; without that its first row is
            // never bound and findViewHolderForAdapterPosition returns null.
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
            assertEquals(1, list.adapter!!.itemCount)
            assertEquals("上传 ${bean.upSpeed}MB/s",
                list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_record_up).text.toString())
        } finally {
            // The server stops even when an assert fails.
            server.stop()
        }
    }
}
