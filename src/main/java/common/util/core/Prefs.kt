/*
 * Makes common.base.utils.SpUtils usable here under the name Prefs.
 */
package common.util.core

typealias Prefs = common.base.utils.SpUtils
