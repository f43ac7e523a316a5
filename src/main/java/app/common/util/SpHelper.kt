/*
 * Gives common.base.utils.SpUtils a second name in this package.
 */
package app.common.util

typealias SpHelper = common.base.utils.SpUtils
