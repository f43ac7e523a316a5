package common.net.core

/** One agreement link: its type (1 privacy, 2 user, 7 SDK list, 8 personal-info list) and URL. */
class ProtocolItem(val protocolType: Int, val protocolUrl: String)
