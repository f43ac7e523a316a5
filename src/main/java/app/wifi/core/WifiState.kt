package app.wifi.core

/** The connection as the system reports it; [ssid] keeps the system's quotes. */
class WifiState(val isConnected: Boolean, val ssid: String?)
