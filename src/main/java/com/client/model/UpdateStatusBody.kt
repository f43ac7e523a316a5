/*
 * Pairs a version id that cannot be null with an integer status.
 */
package com.client.model

class UpdateStatusBody(val versionId: String, val status: Int)
