/*
 * Both setOnClick and setClickListener go through ViewClickHelper.bind, so both interfaces get the
 * same 500 ms debounce.
 */
package common.util.helper

import android.view.View
import common.util.core.ViewClickHelper as Real

object ClickHelper {
    fun setOnClick(view: View, callback: OnClickCallback) = Real.bind(view) { callback.onClick() }

    fun setClickListener(view: View, listener: ClickListener) = Real.bind(view) { listener.onClick() }

    interface OnClickCallback {
        fun onClick()
    }

    interface ClickListener {
        fun onClick()
    }
}
