package com.client.model.result

/** The outcome of a server call: its data, or the exception that ended it. */
sealed class ApiResult<out T> {
    class Success<T>(val data: T) : ApiResult<T>()
    class Error(val exception: Exception) : ApiResult<Nothing>()
}
