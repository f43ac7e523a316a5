/*
 * The monitor BaseActivity under this package's name; one class.
 */
package com.wifi.app.base

typealias BaseActivity = com.calvetec.monitor.base.BaseActivity
