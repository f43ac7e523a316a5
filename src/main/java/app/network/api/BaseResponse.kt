package app.network.api

/** The server's reply: code 200 on success, a message otherwise. */
class BaseResponse<T>(val code: Int, val message: String?, val data: T)
