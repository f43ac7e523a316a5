/*
 * The same preferences object as common.base.utils SpUtils, named in this package.
 */
package com.common.util

typealias SpUtils = common.base.utils.SpUtils
