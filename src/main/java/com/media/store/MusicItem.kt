/*
 * MusicItem is MediaFile under another name; music uses the same class.
 */
package com.media.store

typealias MusicItem = com.media.data.MediaFile
