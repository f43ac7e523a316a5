/*
 * Makes common.util.core.ToastUtil usable here under the name ToastHelper.
 */
package speedapp.common.util

typealias ToastHelper = common.util.core.ToastUtil
