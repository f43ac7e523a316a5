/*
 * Names the entity BatteryInfo in this package; same class.
 */
package common.battery.core.core.core.core

typealias BatteryInfo = com.entity.battery.BatteryInfo
