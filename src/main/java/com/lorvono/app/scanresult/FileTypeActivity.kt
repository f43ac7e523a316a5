/*
 * Names MediaCleanActivity as FileTypeActivity in this package.
 */
package com.lorvono.app.scanresult

typealias FileTypeActivity = com.lorvono.app.activity.MediaCleanActivity
