package app.glide.request

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import com.bumptech.glide.manager.RequestManagerTreeNode
import com.bumptech.glide.request.RequestOptions
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageRequestManagerTest {

    private val manager = RuntimeEnvironment.getApplication().let {
        ImageRequestManager(Glide.get(it), object : Lifecycle {
            override fun addListener(listener: LifecycleListener) = listener.onStart()
            override fun removeListener(listener: LifecycleListener) {}
        }, RequestManagerTreeNode { emptySet() }, it)
    }

    @Test
    fun buildersAndChainsKeepTheTypedSubclass() {
        assertTrue(manager.load("http://127.0.0.1/a.png") is GlideRequestBuilder<*>)
        assertTrue(manager.asBitmap().load(File("a.png")).centerCrop().thumbnail(0.5f) is GlideRequestBuilder<*>)
        assertTrue(manager.asGif() is GlideRequestBuilder<*>)
        assertTrue(manager.downloadOnly() is GlideRequestBuilder<*>)
    }

    @Test
    fun storedOptionsAreAlwaysImageOptions() {
        manager.setRequestOptions(RequestOptions().circleCrop())
        val stored = RequestManager::class.java.getDeclaredMethod("getDefaultRequestOptions")
            .apply { isAccessible = true }.invoke(manager)
        assertTrue(stored is ImageOptions && stored.isTransformationSet)
    }
}
