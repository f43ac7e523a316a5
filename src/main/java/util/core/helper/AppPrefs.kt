/*
 * Makes common.base.utils.SpUtils usable here under the name AppPrefs.
 */
package util.core.helper

typealias AppPrefs = common.base.utils.SpUtils
