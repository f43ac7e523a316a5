/*
 * Makes common.util.core.ViewClickHelper usable here under the name ClickHelper.
 */
package speedapp.common.util

typealias ClickHelper = common.util.core.ViewClickHelper
