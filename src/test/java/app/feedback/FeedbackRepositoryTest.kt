/*
 * Runs FeedbackRepository against the server from StubServerRule under Robolectric. The tests
 * check both the returned ApiResult and the JSON-lines files found in the server's data directory.
 */
package app.feedback

import com.client.model.FeedbackRequest
import com.client.model.UpdateStatusBody
import com.client.model.result.ApiResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServerRule
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FeedbackRepositoryTest {
    @get:Rule
    val stub = StubServerRule()
    /**
     * This is a getter, so each use reads the rule's server for the current test.
     */
    private val server get() = stub.server

    @Test
    fun feedbackIsStoredByTheServer() = runBlocking {
        val result = FeedbackRepository().feedback(FeedbackRequest("网速太慢"))
        assertEquals("ok", (result as ApiResult.Success).data)
        assertTrue(File(server.dataDir().toFile(), "feedback.jsonl").readText().contains("网速太慢"))
    }

    @Test
    fun refusedFeedbackIsAnErrorWithTheServerMessage() = runBlocking {
        val result = FeedbackRepository().feedback(FeedbackRequest(""))
        // The server's refusal text must reach the Error's exception message.
        assertTrue((result as ApiResult.Error).exception.message!!.contains("feedback content is empty"))
    }

    @Test
    fun updateStatusIsPostedAndEchoed() = runBlocking {
        val result = FeedbackRepository().getUpdateStatus(UpdateStatusBody("1.0.1", 2))
        assertEquals(2, (result as ApiResult.Success).data!!.status)
        assertTrue(File(server.dataDir().toFile(), "update_status.jsonl").readText().contains("1.0.1"))
    }

    @Test
    fun unreachableServerIsAnError() = runBlocking {
        // Stopping the server first makes the call fail, and the failure must come back as an
        // Error rather than a thrown exception.
        server.stop()
        assertTrue(FeedbackRepository().feedback(FeedbackRequest("x")) is ApiResult.Error)
    }
}
