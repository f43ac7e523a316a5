/*
 * Adapts a Callback to ViewClickHelper.bind, which keeps its 500 ms click debounce.
 */
package common.util.core

import android.view.View

object ClickHelper {
    fun bind(view: View, callback: Callback) = ViewClickHelper.bind(view) { callback.onClick() }

    interface Callback {
        fun onClick()
    }
}
