/*
 * Gives common.util.core.ToastUtil the same name in this package.
 */
package app.common.util

typealias ToastUtil = common.util.core.ToastUtil
