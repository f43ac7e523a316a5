/*
 * Brings common.base.utils.SpUtils into this package under the same name.
 */
package core.utils.common

typealias SpUtils = common.base.utils.SpUtils
