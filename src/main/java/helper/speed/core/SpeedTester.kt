/*
 * Makes common.device.core.SpeedTester usable here under the same name.
 */
package helper.speed.core

typealias SpeedTester = common.device.core.SpeedTester
