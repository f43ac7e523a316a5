/*
 * Passes the view to ViewClickHelper.bind, wrapping OnClick in the lambda it takes.
 */
package com.common.util

import android.view.View
import common.util.core.ViewClickHelper as Real

object ClickUtils {
    fun setOnClick(view: View, callback: OnClick) = Real.bind(view) { callback.onClick() }

    interface OnClick {
        fun onClick()
    }
}
