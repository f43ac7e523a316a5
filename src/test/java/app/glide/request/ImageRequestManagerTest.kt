/*
 * Checks under Robolectric that Glide.with hands out an ImageRequestManager, that its builders
 * stay GlideRequestBuilder through chained calls, and that stored options are ImageOptions. JUnit
 * builds a new instance, and so a new activity, for each test.
 */
package app.glide.request

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageRequestManagerTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * The cast throws during construction if Glide returns a plain RequestManager, which fails
     * every test.
     */
    private val manager = Glide.with(activity) as ImageRequestManager

    @Test
    fun glideHandsOutTheTypedManagerThatLoadsAnImage() {
        val file = File(activity.cacheDir, "own.png")
        file.outputStream().use { Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val view = ImageView(activity)
        manager.load(file).override(12, 8).into(view)
        // Glide decodes in the background, so this polls up to 100 times 50 ms apart (about 5 s),
        // running queued main-looper work until the drawable is set.
        for (i in 0 until 100) if (view.drawable == null) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        val bitmap = (view.drawable as BitmapDrawable).bitmap
        assertEquals(listOf(12, 8), listOf(bitmap.width, bitmap.height))
    }

    @Test
    fun buildersAndChainsKeepTheTypedSubclass() {
        // Building a request does not fetch anything, so the loopback URL is never contacted.
        assertTrue(manager.load("http://127.0.0.1/a.png") is GlideRequestBuilder<*>)
        assertTrue(manager.asBitmap().load(File("a.png")).centerCrop().thumbnail(0.5f) is GlideRequestBuilder<*>)
        assertTrue(manager.asGif() is GlideRequestBuilder<*>)
        assertTrue(manager.downloadOnly() is GlideRequestBuilder<*>)
    }

    @Test
    fun storedOptionsAreAlwaysImageOptions() {
        manager.setRequestOptions(RequestOptions().circleCrop())
        // getDefaultRequestOptions is read through reflection with access checks turned off.
        val stored = RequestManager::class.java.getDeclaredMethod("getDefaultRequestOptions")
            .apply { isAccessible = true }.invoke(manager)
        assertTrue(stored is ImageOptions && stored.isTransformationSet)
    }
}
