/*
 * Brings common.base.utils.SpUtils into this package under the same name.
 */
package common.util.helper

typealias SpUtils = common.base.utils.SpUtils
