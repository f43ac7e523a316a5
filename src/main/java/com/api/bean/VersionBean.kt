/*
 * Mutable fields; every one is nullable and starts as null until filled in.
 */
package com.api.bean

/** The version_message_info config value. */
class VersionBean {
    var versionId: String? = null
    var versionBody: String? = null
    var downloadUrl: String? = null
    var mustUpdate: Boolean? = null
}
