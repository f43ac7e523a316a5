/*
 * Names the entity BatteryChargeState in this package; same class.
 */
package com.devicestate.model

typealias BatteryChargeState = com.entity.battery.BatteryChargeState
