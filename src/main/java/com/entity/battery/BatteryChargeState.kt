/*
 * Power state: isConnected is true while a charger is plugged in, as BatteryViewModel fills it.
 */
package com.entity.battery

data class BatteryChargeState(val isConnected: Boolean)
