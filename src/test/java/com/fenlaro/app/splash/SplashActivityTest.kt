/*
 * Covers the splash screen's consent and startup paths: the first-run privacy dialog with agree
 * and reject, skipping that dialog once consent is stored, and how the four agreement links reach
 * ProtocolCache. The links are fixed for one channel and fetched from a stub server for others.
 * The helpers build the splash with the choreographer paused and check that three seconds later it
 * has opened MainActivity and finished. After each test Koin is stopped and any stub server is
 * shut down, so the next test can start Koin and bind a server again.
 */
package com.fenlaro.app.splash

import android.os.Looper
import android.view.View
import android.webkit.WebView
import app.ui.fragment.home.HomeFragment
import com.calvetec.monitor2.MainActivity
import com.cybelia.lkdmxs.scanresult.ScanResultActivity
import com.jj.wifi.starywf.R
import common.privacy.core.PrivacyHelper
import common.util.core.ProtocolCache
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import server.startStubServer

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private var server: StubServer? = null

    @After
    fun stop() {
        stopKoin()
        server?.stop()
    }

    private fun splash(): SplashActivity {
        // Pausing the choreographer stops frame callbacks from running on their own while the
        // looper is idled.
        ShadowChoreographer.setPaused(true)
        return Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    }

    private fun opensMainAfter3s(splash: SplashActivity): Boolean {
        // Nothing may start before the wait, so the three seconds are counted from the moment the
        // splash was built.
        assertNull(shadowOf(splash).peekNextStartedActivity())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        return shadowOf(splash).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name && splash.isFinishing
    }

    @Test
    fun firstRunAgreeStoresConsentStartsSdkAndOpensHome() {
        val splash = splash()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_privacy_agree).performClick()
        assertTrue(PrivacyHelper.isAgreed())
        // Agreeing is expected to start Koin; the stopKoin in stop then tears it down.
        assertNotNull(KoinContextHandler.getOrNull())
        assertTrue(opensMainAfter3s(splash))
        // The intent the splash started is passed to MainActivity, so the check runs on the screen
        // the user would actually reach.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.docWalker) is HomeFragment)
    }

    @Test
    fun rejectClosesTheApp() {
        val splash = splash()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_privacy_reject).performClick()
        assertTrue(splash.isFinishing)
        assertFalse(PrivacyHelper.isAgreed())
    }

    @Test
    fun storedConsentSkipsTheDialog() {
        PrivacyHelper.setAgreed(true)
        val splash = splash()
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(opensMainAfter3s(splash))
    }

    private val keys = listOf("privacy_agreement", "user_agreement", "sdk_list_agreement", "detailed_list_agreement")

    @Test
    fun baiduChannelCachesTheFixedLinks() {
        // The CHANNEL meta-data is written into the package info before the splash is built, so
        // startup sees the new value.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData.putString("CHANNEL", "baidu")
        splash()
        assertTrue(keys.all { ProtocolCache.get(it)!!.startsWith("https://h5.agreements.example/protocol-config/xywf/") })
    }

    @Test
    fun otherChannelCachesTheServerLinks() {
        server = startStubServer()
        val splash = splash()
        // The links arrive from a background request, so this polls up to 100 times at 50 ms,
        // about 5 s, for the last key.
        for (i in 0 until 100) if (ProtocolCache.get(keys[3]) == null) Thread.sleep(50)
        val links = listOf("privacy", "user", "sdk_list", "detailed_list").map { "https://h5.agreements.example/protocol-config/xywf/$it.html" }
        assertEquals(links, keys.map { ProtocolCache.get(it) })

        val dialog = ShadowDialog.getLatestDialog()
        // Each link in the dialog must start ScanResultActivity, which then loads the cached URL
        // for that link.
        val loaded = listOf(R.id.tv_privacy_policy, R.id.tv_privacy_user).map {
            dialog.findViewById<View>(it).performClick()
            val page = Robolectric.buildActivity(ScanResultActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
            shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        }
        assertEquals(links.take(2), loaded)
        // Opening the links must leave the consent dialog up.
        assertTrue(dialog.isShowing)
    }
}
