/*
 * setOnClick wraps OnClickCallback in the lambda that ViewClickHelper.bind takes.
 */
package common.base.utils

import android.view.View
import common.util.core.ViewClickHelper as Real

object ClickHelper {
    fun setOnClick(view: View, callback: OnClickCallback) = Real.bind(view) { callback.onClick() }

    interface OnClickCallback {
        fun onClick()
    }
}
