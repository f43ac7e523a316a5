/*
 * Gives common.util.helper.TitleBarHelper the same name in this package.
 */
package app.util.common

typealias TitleBarHelper = common.util.helper.TitleBarHelper
