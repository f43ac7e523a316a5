/*
 * The monitor BaseActivity under this package's name; one class.
 */
package com.fenlaro.app.base

typealias BaseActivity = com.calvetec.monitor.base.BaseActivity
