/*
 * Another name in this package for the monitor BaseActivity; same class.
 */
package com.calvetec.monitor2.base

typealias BaseActivity = com.calvetec.monitor.base.BaseActivity
