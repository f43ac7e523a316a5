/*
 * Retrofit endpoints relative to the client's base URL. Each one suspends and returns the reply
 * wrapped in BaseResponse. A non-2xx HTTP status makes Retrofit throw instead of returning.
 */
package app.network.api

import com.client.model.FeedbackRequest
import com.client.model.StatusResult
import com.client.model.UpdateStatusBody
import com.common.bean.UpdateInfo
import com.common.bean.UpdateRequest
import common.net.core.ProtocolItem
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ApiService {

    /**
     * data is nullable, so callers must handle a reply that has no UpdateInfo.
     */
    @POST("api/config")
    suspend fun fetchConfig(@Body body: UpdateRequest): BaseResponse<UpdateInfo?>

    /**
     * Both the list and its entries may be null.
     */
    @GET("api/protocols")
    suspend fun fetchProtocols(): BaseResponse<List<ProtocolItem?>?>

    @POST("api/feedback")
    suspend fun feedback(@Body request: FeedbackRequest): BaseResponse<String>

    @POST("api/update-status")
    suspend fun updateStatus(@Body body: UpdateStatusBody): BaseResponse<StatusResult?>
}
