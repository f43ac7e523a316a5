/*
 * Adapts an OnClickCallback to ViewClickHelper.bind, so clicks within 500 ms of the last accepted
 * one are dropped.
 */
package common.utils.helper

import android.view.View
import common.util.core.ViewClickHelper as Real

object ViewClicks {
    fun bindClick(view: View, callback: OnClickCallback) = Real.bind(view) { callback.onClick() }

    interface OnClickCallback {
        fun onClick()
    }
}
