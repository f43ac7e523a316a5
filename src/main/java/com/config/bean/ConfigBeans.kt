/*
 * Config names for the update request, update info and VersionBean types; each alias is the same
 * class.
 */
package com.config.bean

typealias ConfigRequest = com.common.bean.UpdateRequest
typealias ConfigResult = com.common.bean.UpdateInfo
typealias VersionInfo = com.api.bean.VersionBean
