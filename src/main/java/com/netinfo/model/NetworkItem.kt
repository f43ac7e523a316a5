/*
 * A named network whose id stays private and is read through getItemId.
 */
package com.netinfo.model

class NetworkItem(private val id: Int, val name: String) {
    fun getItemId(): Int = id
}
