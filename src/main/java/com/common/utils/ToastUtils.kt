/*
 * Names ToastUtil from common.util.core as ToastUtils here.
 */
package com.common.utils

typealias ToastUtils = common.util.core.ToastUtil
