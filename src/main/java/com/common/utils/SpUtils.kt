/*
 * getInstance returns the common.base.utils SpUtils object itself, so its methods are reached
 * through it.
 */
package com.common.utils

object SpUtils {
    fun getInstance() = common.base.utils.SpUtils
}
