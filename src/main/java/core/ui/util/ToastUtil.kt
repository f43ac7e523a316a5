/*
 * Makes common.util.core.ToastUtil usable here under the same name.
 */
package core.ui.util

typealias ToastUtil = common.util.core.ToastUtil
