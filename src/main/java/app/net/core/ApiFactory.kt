/*
 * Each create() builds a fresh Retrofit service through ApiClient for this type.
 */
package app.net.core

import app.network.api.ApiClient

class ApiFactory(private val type: Int) {
    fun create() = ApiClient(type).createService()
}
