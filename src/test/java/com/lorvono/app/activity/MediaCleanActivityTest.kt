/*
 * Tests the media clean screens against an in-memory content provider registered under
 * MediaStore's authority, so the screens' queries and deletes reach a real SQLite table. Each
 * helper call writes a file to filesDir and inserts a row that points at it. The tests select
 * items, confirm the delete dialog, and then check files, rows, adapter size and the selection
 * counter. Rx io work is forced onto the trampoline scheduler, so loading and deleting run inline
 * and only main-looper posts need idling.
 */
package com.lorvono.app.activity

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cybelia.lkdmxs.scanresult.OtherFilesActivity
import com.jj.wifi.starywf.R
import com.widget.dialog.DeleteSuccessDialog
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MediaCleanActivityTest {

    /** MediaStore for the test: one table, rows told apart by the uri's kind (images, video, audio). */
    class FakeMediaStore : ContentProvider() {
        /**
         * SQLiteDatabase.create(null) opens an in-memory database, which lives only as long as
         * this provider instance.
         */
        private val db = SQLiteDatabase.create(null).apply { execSQL("create table m(_id integer primary key, kind, _data, _display_name)") }
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            values!!.put("kind", uri.pathSegments[1])
            // The returned uri ends in the new row id, which delete later reads back as
            // lastPathSegment.
            return ContentUris.withAppendedId(uri, db.insert("m", null, values))
        }
        /**
         * Selection, its arguments and sort order from the caller are ignored; every query returns
         * all rows of the uri's kind, ordered by _id.
         */
        override fun query(uri: Uri, columns: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            db.query("m", columns, "kind=?", arrayOf(uri.pathSegments[1]), null, null, "_id")
        /**
         * Deletes by the id at the end of the uri and ignores any selection; a collection uri ends
         * in media, so it matches no row.
         */
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = db.delete("m", "_id=?", arrayOf(uri.lastPathSegment))
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun getType(uri: Uri): String? = null
    }

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Registers the fake under MediaStore's authority, so resolver calls on media uris in
        // these tests reach it.
        Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    private fun add(uri: Uri, name: String): File {
        // Each file holds its own name as content; the asserts care only whether the file exists.
        val file = File(context.filesDir, name).apply { writeText(name) }
        context.contentResolver.insert(uri, ContentValues().apply { put("_data", file.path); put("_display_name", name) })
        return file
    }

    /**
     * Counts one kind's rows through the resolver, so the count comes from the fake's query.
     */
    private fun rows(uri: Uri) = context.contentResolver.query(uri, null, null, null, null)!!.use { it.count }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not bound, and the !! then
     * fails the test at once.
     */
    private fun RecyclerView.click(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    /**
     * Presses clear, checks that the alert names the count and that no file is gone yet, then
     * confirms and expects the success dialog, so deletion must wait for the positive button.
     */
    private fun confirmDelete(activity: Activity, files: List<File>, count: Int) {
        activity.findViewById<View>(R.id.tv_clear).performClick()
        val confirm = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(shadowOf(confirm).message.contains("$count"))
        assertTrue(files.all { it.exists() })
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(ShadowDialog.getLatestDialog() is DeleteSuccessDialog)
    }

    @Test
    fun photosAndVideosListedTenSelectedAndDeletedAfterAsking() {
        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // One video plus eleven photos, p0 to p10; with file_type 1 both kinds are listed, giving
        // 12 items.
        val files = listOf(add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "v.mp4")) + (0..10).map { add(images, "p$it.jpg") }
        val activity = Robolectric.buildActivity(MediaCleanActivity::class.java, Intent().putExtra("file_type", 1)).setup().get()
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(12, list.adapter!!.itemCount)

        (0..10).forEach { list.click(it) }
        // Eleven clicks reach the cap: the eleventh is refused with a toast, and the counter stays
        // at 10.
        assertEquals("一次最多删除10个文件", ShadowToast.getTextOfLatestToast())
        assertEquals("已选择10张", activity.findViewById<TextView>(R.id.tv_select_count).text)

        confirmDelete(activity, files, 10)
        // The ten accepted clicks covered v.mp4 and p0 to p8, so only p9 and p10 survive, with
        // their two rows.
        assertEquals(listOf("p9.jpg", "p10.jpg"), files.filter { it.exists() }.map { it.name })
        assertEquals(2, rows(images))
        assertEquals(0, rows(MediaStore.Video.Media.EXTERNAL_CONTENT_URI))
        // The list and counter update after the delete: two items are left and none is selected.
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("已选择0张", activity.findViewById<TextView>(R.id.tv_select_count).text)
    }

    @Test
    fun musicListedAndTheSelectedSongDeleted() {
        val audio = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val songs = listOf(add(audio, "a.mp3"), add(audio, "b.mp3"))
        // OtherFilesActivity is built without extras and must list the audio rows.
        val activity = Robolectric.buildActivity(OtherFilesActivity::class.java).setup().get()
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(2, list.adapter!!.itemCount)

        list.click(1)
        assertEquals("已选择1个", activity.findViewById<TextView>(R.id.tv_select_count).text)
        confirmDelete(activity, songs, 1)
        // Position 1 holds b.mp3, the second insert, so a.mp3 survives.
        assertEquals(listOf(true, false), songs.map { it.exists() })
        assertEquals(1, rows(audio))
        assertEquals(1, list.adapter!!.itemCount)
    }
}
