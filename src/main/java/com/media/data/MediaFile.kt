/*
 * Media item with uri, path and name; only the selected flag, false at first, changes.
 */
package com.media.data

import android.net.Uri

class MediaFile(val uri: Uri, val path: String, val name: String) {
    private var selected = false

    fun isSelected() = selected

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }
}
