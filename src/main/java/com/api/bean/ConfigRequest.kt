/*
 * Gives com.common.bean.UpdateRequest a second name in this package.
 */
package com.api.bean

typealias ConfigRequest = com.common.bean.UpdateRequest
