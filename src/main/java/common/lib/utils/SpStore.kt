/*
 * Makes common.base.utils.SpUtils usable here under the name SpStore.
 */
package common.lib.utils

typealias SpStore = common.base.utils.SpUtils
