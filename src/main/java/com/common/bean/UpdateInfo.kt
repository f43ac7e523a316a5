package com.common.bean

/** A config value from the server; status 1 means it is in force. */
class UpdateInfo(val configValue: String?, val status: Int)
