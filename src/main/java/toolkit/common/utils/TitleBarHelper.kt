/*
 * Makes common.util.helper.TitleBarHelper usable here under the same name.
 */
package toolkit.common.utils

typealias TitleBarHelper = common.util.helper.TitleBarHelper
