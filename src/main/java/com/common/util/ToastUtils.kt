/*
 * Names ToastUtil from common.util.core as ToastUtils in this package.
 */
package com.common.util

typealias ToastUtils = common.util.core.ToastUtil
