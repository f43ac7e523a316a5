/*
 * Names JunkCleanActivity2 as CleanResultActivity in this package.
 */
package com.lorvono.app.scanresult

typealias CleanResultActivity = com.cybelia.lkdmxs.scanresult.JunkCleanActivity2
