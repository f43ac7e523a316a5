/*
 * Binds a click lambda to a view through common.util.core.ViewClickHelper.
 */
package appcore.util.common

import android.view.View
import common.util.core.ViewClickHelper as Real

object ClickHelper {
    fun setOnClick(view: View, onClick: () -> Unit) = Real.bind(view, onClick)
}
