package com.api.bean

/** EventBus message; the home screen handles "update_net_speed". */
class MessageWrap(val message: String?)
