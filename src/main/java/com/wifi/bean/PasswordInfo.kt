/*
 * Saved WiFi entry; all fields are nullable, start null and are set after construction.
 */
package com.wifi.bean

class PasswordInfo {
    var id: Int? = null
    var remarks: String? = null
    var name: String? = null
    var password: String? = null
    var type: Int? = null
}
