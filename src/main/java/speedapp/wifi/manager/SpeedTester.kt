/*
 * Makes common.device.core.SpeedTester usable here under the same name.
 */
package speedapp.wifi.manager

typealias SpeedTester = common.device.core.SpeedTester
