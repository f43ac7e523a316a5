/*
 * Names TitleBarHelper from common.util.helper in this package; same object.
 */
package com.common.utils

typealias TitleBarHelper = common.util.helper.TitleBarHelper
