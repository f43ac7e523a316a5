/*
 * Makes common.util.core.ToastUtil usable here under the same name.
 */
package common.utils.helper

typealias ToastUtil = common.util.core.ToastUtil
