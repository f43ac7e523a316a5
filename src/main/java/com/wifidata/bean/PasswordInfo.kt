/*
 * Names the wifi.bean PasswordInfo in this package; same class.
 */
package com.wifidata.bean

typealias PasswordInfo = com.wifi.bean.PasswordInfo
