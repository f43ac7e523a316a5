/*
 * Makes common.device.core.SpeedTester usable here under the same name.
 */
package core.speed.main

typealias SpeedTester = common.device.core.SpeedTester
