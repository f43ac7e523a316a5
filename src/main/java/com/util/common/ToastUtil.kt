/*
 * Names ToastUtil from common.util.core in this package.
 */
package com.util.common

typealias ToastUtil = common.util.core.ToastUtil
