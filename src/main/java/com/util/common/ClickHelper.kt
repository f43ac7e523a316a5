/*
 * setListener wraps Listener in the lambda that ViewClickHelper.bind takes.
 */
package com.util.common

import android.view.View
import common.util.core.ViewClickHelper as Real

object ClickHelper {
    fun setListener(view: View, callback: Listener) = Real.bind(view) { callback.onClick() }

    interface Listener {
        fun onClick()
    }
}
