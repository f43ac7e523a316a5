/*
 * Asks a fresh ApiClient(1) service for the update config inside safeApiCall and maps the reply to
 * an ApiResult.
 */
package core.data.repository

import app.network.api.ApiClient
import app.utils.network.safeApiCall
import com.common.bean.UpdateInfo
import com.common.bean.UpdateRequest
import com.client.model.result.ApiResult
import java.io.IOException

class MainRepository {

    suspend fun checkUpdate(body: UpdateRequest): ApiResult<UpdateInfo> = safeApiCall {
        val response = ApiClient(1).createService().fetchConfig(body)
        val data = response.data
        // A 200 code with null data still counts as an error.
        if (response.code == 200 && data != null) {
            ApiResult.Success(data)
        } else {
            // The server message is appended with no separator, so "busy" gives "Failed to check
            // updatebusy".
            ApiResult.Error(IOException("Failed to check update${response.message}"))
        }
    }
}
