/*
 * Brings common.base.utils.SpUtils into this package under the same name.
 */
package common.util.core

typealias SpUtils = common.base.utils.SpUtils
