package app.utils.network

import com.client.model.result.ApiResult

/** Runs a server call; an exception it throws becomes an ApiResult.Error. */
suspend fun <T> safeApiCall(call: suspend () -> ApiResult<T>): ApiResult<T> = try {
    call()
} catch (e: Exception) {
    ApiResult.Error(e)
}
