/*
 * Gives com.calvetec.monitor.base.BaseActivity a second name in this package.
 */
package com.app.tools.base

typealias BaseActivity = com.calvetec.monitor.base.BaseActivity
