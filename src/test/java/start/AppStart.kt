package start

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jj.wifi.starywf.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The README's start: the manifest's launcher, driven as a user would, printing each screen it reaches. */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @After
    fun stop() = stopKoin()

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun show(name: String, root: View) = println("== $name\n  " + texts(root).joinToString("\n  "))

    @Test
    fun startsAtTheLauncherAndReachesTheHomeScreen() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val splash = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        show(splash.javaClass.name, splash.window.decorView)
        val dialog = ShadowDialog.getLatestDialog()
        show("privacy dialog", dialog.window!!.decorView)
        dialog.findViewById<View>(R.id.tv_privacy_agree).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val next = shadowOf(splash).nextStartedActivity
        val main = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        show(main.javaClass.name, main.window.decorView)
        assertEquals("com.calvetec.monitor2.MainActivity", main.javaClass.name)
    }
}
