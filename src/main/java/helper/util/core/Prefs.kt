/*
 * Makes common.base.utils.SpUtils usable here under the name Prefs.
 */
package helper.util.core

typealias Prefs = common.base.utils.SpUtils
