/*
 * Binds a view through common.util.core.ViewClickHelper and calls the listener's onFastClick()
 * whenever that helper reports a click.
 */
package app.common.util

import android.view.View
import common.util.core.ViewClickHelper as Real

object ClickHelper {
    fun bind(view: View, callback: OnFastClickListener) = Real.bind(view) { callback.onFastClick() }

    interface OnFastClickListener {
        fun onFastClick()
    }
}
