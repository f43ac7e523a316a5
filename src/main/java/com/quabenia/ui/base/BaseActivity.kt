/*
 * The monitor BaseActivity named for this package; same class.
 */
package com.quabenia.ui.base

typealias BaseActivity = com.calvetec.monitor.base.BaseActivity
