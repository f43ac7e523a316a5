package com.app.main.ui

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.jj.wifi.starywf.R
import common.util.core.SpUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StubServer
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private val server by lazy { StubServer(0, tmp.root.toPath()).start() }

    @After
    fun stop() = server.stop()

    private fun submit(text: String): FeedbackActivity {
        SpUtils.put("base_url", "http://127.0.0.1:${server.port()}/")
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_content).setText(text)
        activity.findViewById<View>(R.id.btn_submit).performClick()
        return activity
    }

    @Test
    fun sendsTypedTextToServer() {
        val activity = submit("信号太弱")
        val end = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.isFinishing)
        assertTrue(Files.readString(tmp.root.toPath().resolve("feedback.jsonl")).contains("信号太弱"))
    }

    @Test
    fun refusesEmptyText() {
        val activity = submit("  ")
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertFalse(Files.exists(tmp.root.toPath().resolve("feedback.jsonl")))
    }
}
