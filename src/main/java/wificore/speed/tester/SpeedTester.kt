/*
 * Makes common.device.core.SpeedTester usable here under the same name.
 */
package wificore.speed.tester

typealias SpeedTester = common.device.core.SpeedTester
