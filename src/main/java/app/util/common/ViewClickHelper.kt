/*
 * Binds a view through common.util.core.ViewClickHelper and forwards each reported click to the
 * callback's onClick().
 */
package app.util.common

import android.view.View
import common.util.core.ViewClickHelper as Real

object ViewClickHelper {
    fun bindClick(view: View, callback: ClickCallback) = Real.bind(view) { callback.onClick() }

    interface ClickCallback {
        fun onClick()
    }
}
