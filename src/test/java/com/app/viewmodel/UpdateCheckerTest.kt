/*
 * Calls UpdateChecker.getMainUpdate against the stub server from StubServerRule and waits for the
 * returned job. The result is read from the updates LiveData: the known version key yields the
 * server's info, while an unknown key leaves the value null and shows the latest-version toast.
 */
package com.app.viewmodel

import android.os.Looper
import com.common.bean.UpdateRequest
import core.data.repository.MainRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StubServerRule

@RunWith(RobolectricTestRunner::class)
class UpdateCheckerTest {
    @get:Rule
    val stub = StubServerRule()
    private val server get() = stub.server

    /**
     * Sets the request's app source, channel and config key, and returns the checker once its job
     * is done and main looper work has run.
     */
    private fun check(key: String): UpdateChecker {
        val checker = UpdateChecker(MainRepository())
        val job = checker.getMainUpdate(UpdateRequest().apply {
            setAppSource("xywf")
            setChannelName("official")
            setConfigKey(key)
        })
        // Alternates running main looper tasks with short real sleeps until the job finishes, so
        // work dispatched to the main thread can progress.
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // A final idle delivers anything the job posted as it completed, such as the LiveData
        // value or the toast.
        shadowOf(Looper.getMainLooper()).idle()
        return checker
    }

    @Test
    fun postsTheServersUpdateInfo() {
        val info = check("version_message_info").updates.value!!
        assertEquals(1, info.status)
        assertEquals(true, info.configValue!!.contains("versionId"))
    }

    @Test
    fun anythingElseSaysLatestVersion() {
        // For an unknown key nothing is posted, and the checker reports the latest version
        // instead.
        assertNull(check("no_such_key").updates.value)
        assertEquals("您已是最新版本", ShadowToast.getTextOfLatestToast())
    }
}
