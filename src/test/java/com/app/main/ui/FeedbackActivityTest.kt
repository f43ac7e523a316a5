/*
 * Checks FeedbackActivity against the stub server supplied by StubServerRule. submit() builds the
 * screen, types text and presses the submit button. A non-blank message must end up in the
 * server's feedback.jsonl and close the screen. Whitespace-only text must raise a toast and leave
 * both the screen and the server untouched.
 */
package com.app.main.ui

import android.os.Looper
import android.view.View
import android.widget.EditText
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
import org.robolectric.shadows.ShadowToast
import server.StubServerRule
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    @get:Rule
    val stub = StubServerRule()
    /**
     * A getter rather than a stored value, so it reads the rule's server each time, after the rule
     * has set it up.
     */
    private val server get() = stub.server

    private fun submit(text: String): FeedbackActivity {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_content).setText(text)
        activity.findViewById<View>(R.id.btn_submit).performClick()
        return activity
    }

    @Test
    fun sendsTypedTextToServer() {
        val activity = submit("信号太弱")
        // Polls for up to 10 seconds of real time: each pass sleeps 20 ms for the network call and
        // then runs whatever the main looper has queued.
        val end = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.isFinishing)
        // The submitted text is searched for anywhere in the appended file, not in a particular
        // field.
        assertTrue(Files.readString(server.dataDir().resolve("feedback.jsonl")).contains("信号太弱"))
    }

    @Test
    fun refusesEmptyText() {
        // Two spaces count as empty, which shows the input is trimmed before validation.
        val activity = submit("  ")
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // No feedback file in the data directory means nothing was written to the server by the
        // time of the check.
        assertFalse(Files.exists(server.dataDir().resolve("feedback.jsonl")))
    }
}
