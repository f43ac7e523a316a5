package com.media.data

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/** Reads photos, videos and music from MediaStore and deletes them from it and from disk. */
class MediaManager private constructor(private val context: Context) {

    fun getVideos() = query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)

    fun getPhotos() = query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

    val musics: List<MediaFile>
        get() = query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)

    /** True when the file is gone; a file the app may not delete stays (false). */
    fun deleteFile(item: MediaFile): Boolean {
        try {
            context.contentResolver.delete(item.uri, null, null)
        } catch (e: SecurityException) {
            return false
        }
        val file = File(item.path)
        return !file.exists() || file.delete()
    }

    fun deleteMusic(item: MediaFile) = deleteFile(item)

    private fun query(uri: Uri): List<MediaFile> {
        val files = ArrayList<MediaFile>()
        val columns = arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME)
        context.contentResolver.query(uri, columns, null, null, null)?.use {
            while (it.moveToNext()) {
                files.add(MediaFile(ContentUris.withAppendedId(uri, it.getLong(0)), it.getString(1) ?: "", it.getString(2) ?: ""))
            }
        }
        return files
    }

    companion object {
        fun getInstance(context: Context) = MediaManager(context.applicationContext)
    }
}
