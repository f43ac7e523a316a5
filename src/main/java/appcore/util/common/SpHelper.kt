/*
 * Gives common.base.utils.SpUtils a second name in this package.
 */
package appcore.util.common

typealias SpHelper = common.base.utils.SpUtils
