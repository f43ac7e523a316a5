/*
 * Makes app.network.api.ApiClient usable here under the name ProtocolApi.
 */
package common.net.core

typealias ProtocolApi = app.network.api.ApiClient
