/*
 * Same class as the monitor BaseActivity, named in this package.
 */
package com.app.ui.base

typealias BaseActivity = com.calvetec.monitor.base.BaseActivity
