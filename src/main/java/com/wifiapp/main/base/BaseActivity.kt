/*
 * The monitor BaseActivity named for this package; same class.
 */
package com.wifiapp.main.base

typealias BaseActivity = com.calvetec.monitor.base.BaseActivity
