/*
 * Pairs a version id, which may be null, with an integer status.
 */
package com.client.model

class StatusResult(val versionId: String?, val status: Int)
