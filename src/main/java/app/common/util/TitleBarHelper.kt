/*
 * Gives common.util.helper.TitleBarHelper the same name in this package.
 */
package app.common.util

typealias TitleBarHelper = common.util.helper.TitleBarHelper
