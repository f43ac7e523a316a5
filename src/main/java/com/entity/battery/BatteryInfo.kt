/*
 * Battery reading; level is only another name for percent.
 */
package com.entity.battery

data class BatteryInfo(val percent: Int, val batteryHealth: Int, val batteryVoltage: String, val batteryTem: Float) {
    val level: Int get() = percent
}
