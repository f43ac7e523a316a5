/*
 * Adapts a Listener to ViewClickHelper.bind, which keeps its 500 ms click debounce.
 */
package wificore.common.utils

import android.view.View
import common.util.core.ViewClickHelper as Real

object ClickHelper {
    fun setOnClick(view: View, callback: Listener) = Real.bind(view) { callback.onClick() }

    interface Listener {
        fun onClick()
    }
}
