package app.feedback

import com.client.model.StatusResult
import com.client.model.UpdateStatusBody
import com.client.model.FeedbackRequest
import com.client.model.result.ApiResult
import java.io.IOException
import app.network.api.ApiClient
import app.utils.network.safeApiCall

/**
 * Wraps the two service calls, feedback and updateStatus, in ApiResult values.
 */
class FeedbackRepository {


    /**
     * Runs requestFeedback inside safeApiCall.
     */
    suspend fun feedback(request: FeedbackRequest): ApiResult<String> {
        return safeApiCall {
            requestFeedback(request)
        }
    }

    /**
     * Runs updateStatus inside safeApiCall.
     */
    suspend fun getUpdateStatus(body: UpdateStatusBody): ApiResult<StatusResult?> {
        return safeApiCall {
            updateStatus(body)
        }
    }

    /**
     * Creates a new client and service on each call.
     */
    suspend fun requestFeedback(request: FeedbackRequest): ApiResult<String> {
        val response = ApiClient(1)
            .createService()
            .feedback(request)

        // Only code 200 yields Success; any other code, such as 201 or 404, yields an Error built
        // from the response message.
        return if (response.code == 200) {
            ApiResult.Success(response.data)
        } else {
            ApiResult.Error(IOException("Failed to get feedback${response.message}"))
        }
    }

    /**
     * Mirrors requestFeedback; the result type allows Success to hold null data.
     */
    suspend fun updateStatus(body: UpdateStatusBody): ApiResult<StatusResult?> {
        val response = ApiClient(1)
            .createService()
            .updateStatus(body)
        return if (response.code == 200) {
            ApiResult.Success(response.data)
        } else {
            ApiResult.Error(IOException("Failed to ${response.message}"))
        }
    }

}
