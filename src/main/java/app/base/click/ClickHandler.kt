/*
 * Nests the click Callback type. Each implementation supplies ViewClickHelper.ClickCallback's
 * onClick().
 */
package app.base.click

import app.util.common.ViewClickHelper

object ClickHandler {
    interface Callback : ViewClickHelper.ClickCallback
}
