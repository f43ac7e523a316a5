/*
 * bindClick wraps Listener in the lambda that ViewClickHelper.bind takes.
 */
package common.lib.utils

import android.view.View
import common.util.core.ViewClickHelper as Real

object ClickHelper {
    fun bindClick(view: View, callback: Listener) = Real.bind(view) { callback.onClick() }

    interface Listener {
        fun onClick()
    }
}
