/*
 * The monitor BaseActivity named for this package; same class.
 */
package com.junkclean.app.base

typealias BaseActivity = com.calvetec.monitor.base.BaseActivity
