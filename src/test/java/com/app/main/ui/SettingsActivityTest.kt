/*
 * Exercises SettingsActivity: the update check against a stub server, agreement and record rows
 * that open a WebView page, the About screen, account deletion and agreement revocation ending the
 * process, a channel-dependent row and a persisted switch. Each test starts with privacy agreed
 * and ends by stopping any stub server and the Koin context. Network-driven results are awaited
 * with waitFor, which alternates real sleeps with main looper idling. Timers such as the exit
 * delay are checked by advancing the looper clock with idle().
 */
package com.app.main.ui

import android.os.Looper
import android.os.Process
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.TextView
import app.dialog.common.UpdateDialog
import com.cybelia.lkdmxs.scanresult.ScanResultActivity
import com.jj.wifi.starywf.R
import common.privacy.core.PrivacyHelper
import common.util.core.ProtocolCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import server.StubServer
import server.startStubServer
import java.nio.file.Files
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    private var server: StubServer? = null

    /**
     * Starts each test as agreed, so revokeAgreementExitsAfterOneConfirmation can observe the flag
     * going to false.
     */
    @Before
    fun agree() = PrivacyHelper.setAgreed(true)

    @After
    fun tearDown() {
        server?.stop()
        // stopKoin clears the global Koin application, so the next test's app start does not find
        // one already running.
        stopKoin()
    }

    private fun start() = Robolectric.buildActivity(SettingsActivity::class.java).setup()

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun click(view: View) {
        // Advancing 600 ms before each click spaces out repeated clicks on the same view, as in
        // sameVersionOrInactiveConfigSaysLatest.
        idle(600)
        view.performClick()
    }

    /**
     * Always acts on the most recently created dialog.
     */
    private fun confirm() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()

    /**
     * Waits up to 10 seconds of real time. idle(0) runs only main looper tasks that are already
     * due, between 20 ms sleeps.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle(0)
        }
    }

    private fun serveVersion(versionId: String, status: Int) {
        // Starts the stub server on first use and reuses it for later calls in the same test.
        val s = server ?: startStubServer().also { server = it }
        // The triple escapes produce \" inside the JSON, so configValue is a string containing an
        // escaped JSON object with versionId, versionBody, downloadUrl and mustUpdate. status is
        // written as a bare number.
        Files.writeString(s.dataDir().resolve("config/version_message_info.json"),
            "{\"configValue\": \"{\\\"versionId\\\":\\\"$versionId\\\",\\\"versionBody\\\":\\\"b\\\"," +
                "\\\"downloadUrl\\\":\\\"http://127.0.0.1/a.apk\\\",\\\"mustUpdate\\\":false}\", \"status\": $status}")
    }

    @Test
    fun newerVersionShowsUpdateDialog() {
        serveVersion("1.0.1", 1)
        start().get().findViewById<View>(R.id.rl_update).performClick()
        waitFor { ShadowDialog.getLatestDialog() is UpdateDialog }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun sameVersionOrInactiveConfigSaysLatest() {
        val update = start().get().findViewById<View>(R.id.rl_update)
        // Status 1 with version 1.0.0 is the same version. Status 0 with 9.0.0 is a newer version
        // under an inactive config. Both must answer with the latest-version toast.
        for (status in listOf(1, 0)) {
            serveVersion(if (status == 1) "1.0.0" else "9.0.0", status)
            // Clearing toasts first means waitFor only stops on the toast from this iteration's
            // click.
            ShadowToast.reset()
            click(update)
            waitFor { ShadowToast.getTextOfLatestToast() != null }
            assertEquals("您已是最新版本", ShadowToast.getTextOfLatestToast())
        }
        assertFalse(ShadowDialog.getLatestDialog() is UpdateDialog)
    }

    @Test
    fun agreementRowsOpenCachedLinksAndBeian() {
        val rows = mapOf(R.id.rl_ys to "privacy_agreement", R.id.rl_user to "user_agreement",
            R.id.rl_sdk to "sdk_list_agreement", R.id.rl_detailed to "detailed_list_agreement")
        val link = { key: String -> "https://h5.agreements.example/protocol-config/xywf/$key.html" }
        // Seeding ProtocolCache means each row's click should open exactly the cached link for its
        // key.
        rows.values.forEach { ProtocolCache.put(it, link(it)) }
        val activity = start().get()
        // mapOf keeps insertion order, so rows.keys followed by tv_ba lines up with rows.values
        // followed by the record-query link in the final assertion.
        val urls = (rows.keys + R.id.tv_ba).map {
            activity.findViewById<View>(it).performClick()
            // Each click's intent is used to build the page, and the page must hide tv_scan_result
            // and load its link in the WebView.
            val page = Robolectric.buildActivity(ScanResultActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            assertEquals(View.GONE, page.findViewById<View>(R.id.tv_scan_result).visibility)
            shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        }
        assertEquals(rows.values.map(link) +
            "https://beian.miit.gov.cn/#/Integrated/recordQuery", urls)
    }

    @Test
    fun aboutShowsVersion() {
        val settings = start().get()
        settings.findViewById<View>(R.id.rl_about).performClick()
        val about = Robolectric.buildActivity(AboutActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        assertEquals("V 1.0.0", about.findViewById<TextView>(R.id.tv_version).text.toString())
    }

    @Test
    fun deleteAccountTakesTwoConfirmationsThenExits() {
        start().get().findViewById<View>(R.id.rl_delete).performClick()
        val first = ShadowDialog.getLatestDialog()
        confirm()
        // The first confirmation must open a second, different dialog rather than finish the
        // deletion.
        assertNotSame(first, ShadowDialog.getLatestDialog())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        confirm()
        assertEquals("已注销，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        // The toast promises exit after 3 s: 2900 ms is still before the kill, and 2900 + 200 =
        // 3100 ms is past it.
        idle(2900)
        assertFalse(ShadowProcess.wasKilled(Process.myPid()))
        idle(200)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    @Test
    fun revokeAgreementExitsAfterOneConfirmation() {
        start().get().findViewById<View>(R.id.rl_delete_user).performClick()
        confirm()
        assertEquals("已撤销协议，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        assertFalse(common.privacy.core.PrivacyHelper.isAgreed())
        // 3100 ms clears the 3 s exit delay announced by the toast.
        idle(3100)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    @Test
    fun vivoChannelHidesDeleteRow() {
        val app = RuntimeEnvironment.getApplication()
        // Writes the CHANNEL meta-data into the installed package info before the activity starts,
        // so the activity reads this value when it builds its rows.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo!!.metaData.putString("CHANNEL", "vivo")
        assertEquals(View.GONE, start().get().findViewById<View>(R.id.rl_delete).visibility)
    }

    @Test
    fun switchKeepsStateAcrossRestart() {
        val first = start()
        val box = first.get().findViewById<CheckBox>(R.id.cb_switch)
        val was = box.isChecked
        box.performClick()
        // Fully destroying the first activity means the second can only get the toggled state from
        // persisted storage.
        first.pause().stop().destroy()
        assertEquals(!was, start().get().findViewById<CheckBox>(R.id.cb_switch).isChecked)
    }
}
