/*
 * Makes common.base.utils.SpUtils usable here under the name PrefsHelper.
 */
package common.util.helper

typealias PrefsHelper = common.base.utils.SpUtils
