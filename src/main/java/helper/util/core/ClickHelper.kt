/*
 * Adapts an OnClick callback to ViewClickHelper.bind, which keeps its 500 ms click debounce.
 */
package helper.util.core

import android.view.View
import common.util.core.ViewClickHelper as Real

object ClickHelper {
    fun bind(view: View, callback: OnClick) = Real.bind(view) { callback.onClick() }

    interface OnClick {
        fun onClick()
    }
}
