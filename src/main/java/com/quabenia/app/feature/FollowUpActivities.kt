/*
 * Follow-up screen names for signal, net check and WiFi guard, each an alias of an existing
 * activity.
 */
package com.quabenia.app.feature

typealias SignalFollowUpActivity = com.app.main.scan.ScanProgressActivity

typealias NetCheckFollowUpActivity = com.calvetec.monitor.NetworkCheckActivity

typealias WifiGuardFollowUpActivity = com.calvetec.monitor.SafeCheckActivity
