/*
 * Drives HomeFragment inside MainActivity against a simulated device: Robolectric shadows supply
 * the Wi-Fi state, scan results, connection info, location setting and permission. Every test
 * calls home() to build a fresh activity, then advances the paused main looper with idle() so that
 * delayed work runs before assertions. The device() setup gives a default of Wi-Fi on, three
 * scanned networks, connected to "Home" and location on; individual tests change one setting
 * before building. versionCheck starts a StubServer and points the app's base_url at it, and
 * stop() shuts that server down after each test.
 */
package app.ui.fragment.home

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import app.dialog.common.UpdateDialog
import com.calvetec.monitor2.MainActivity
import com.jj.wifi.starywf.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.nio.file.Files
import java.time.Duration
import org.junit.After
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowWifiInfo
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val wifiManager = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
    private val wifi = shadowOf(wifiManager)
    /**
     * Shadow of the location service, used to switch the location setting per test.
     */
    private val location = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
    /**
     * Only versionCheck assigns this, so it stays null for the other tests and stop() then does
     * nothing.
     */
    private var server: StubServer? = null

    @Before
    fun device() {
        wifiManager.setWifiEnabled(true)
        // The scan order Home, Cafe, Office is the order
        // listsNetworksMarksConnectedAndRescansOnPull expects in the adapter.
        scan("Home", "Cafe", "Office")
        val info = ShadowWifiInfo.newInstance()
        // The SSID matches the first scan result, so exactly one list entry should be marked as
        // connected.
        shadowOf(info).setSSID("Home")
        shadowOf(info).setNetworkId(3)
        wifi.setConnectionInfo(info)
        // Fine location permission plus location enabled is the default state;
        // wifiOffAndLocationOffShowTheirPrompts turns the location setting off to reach its
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        location.setLocationEnabled(true)
    }

    @After
    fun stop() {
        server?.stop()
    }

    /**
     * Each name becomes a result with BSSID "00:00:00:00:00:0" followed by its index, and a level
     * of -40 minus the index. For example, Home gets -40, Cafe -41 and Office -42. Because the
     * index is a single appended digit, BSSIDs keep the six-group form only for up to ten names.
     * Each call replaces the previous scan results.
     */
    private fun scan(vararg names: String) = wifi.setScanResults(names.mapIndexed { i, n -> ShadowScanResult.newInstance(n, "00:00:00:00:00:0$i", "", -40 - i, 2412) })

    private fun home(): HomeFragment {
        // setup() moves the activity through create, start and resume, and the 600 ms idle then
        // lets posted and delayed work on the main looper run before the fragment is inspected.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(600)
        // The cast fails the test if the container holds anything other than HomeFragment.
        return activity.supportFragmentManager.findFragmentById(R.id.docWalker) as HomeFragment
    }

    /**
     * idleFor moves the paused main looper's clock forward by ms and runs every task that falls
     * due within that window.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Checks only the view's own visibility flag and ignores its parents.
     */
    private fun HomeFragment.shown(id: Int) = requireView().findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun listsNetworksMarksConnectedAndRescansOnPull() {
        val home = home()
        assertEquals(listOf("Home", "Cafe", "Office"), home.wifiListAdapter!!.data.map { it.getSsid() })
        // Filtering on isConnected should keep only the entry whose SSID equals the connection
        // info set in device().
        assertEquals(listOf("Home"), home.wifiListAdapter!!.data.filter { it.isConnected }.map { it.getSsid() })
        assertEquals("Home", home.requireView().findViewById<android.widget.TextView>(R.id.tv_wifi_name).text.toString())
        assertTrue(home.shown(R.id.ll_wifi_list))
        // New results are installed before the pull, so the refresh must rescan rather than reuse
        // the old list.
        scan("Cafe", "Library")
        home.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        // The 3000 ms idle gives the refresh's delayed work time to finish before the list is
        // read.
        idle(3000)
        // "Home" is gone from the list, which shows the adapter data was replaced rather than
        // appended to.
        assertEquals(listOf("Cafe", "Library"), home.wifiListAdapter!!.data.map { it.getSsid() })
    }

    @Test
    fun wifiOffAndLocationOffShowTheirPrompts() {
        wifiManager.setWifiEnabled(false)
        val off = home()
        // With Wi-Fi off, the Wi-Fi prompt is visible and the network list is hidden.
        assertTrue(off.shown(R.id.ll_wifi_no_open) && !off.shown(R.id.ll_wifi_list))
        wifiManager.setWifiEnabled(true)
        location.setLocationEnabled(false)
        // A second activity is built because the state is read when the fragment starts. Wi-Fi is
        // back on, so only the location prompt should appear.
        val noLocation = home()
        assertTrue(noLocation.shown(R.id.ll_wifi_no_loca) && !noLocation.shown(R.id.ll_wifi_list))
    }

    @Test
    fun toolButtonsOpenTheirScreens() {
        val home = home()
        // Each entry maps a view id to the fully qualified class name that clicking it should
        // start.
        val targets = mapOf(
            R.id.iv_setting to "com.app.main.ui.SettingsActivity",
            R.id.iv_wifi_password to "com.calvetec.monitor.PasswordListActivity",
            R.id.tv_home_cool to "com.app.tools.ui.CoolingActivity",
            R.id.iv_charge_history to "com.calvetec.monitor.ChargingStatusActivity",
            R.id.tv_wifi_safe to "com.calvetec.monitor.SafeCheckActivity",
            R.id.tv_home_wfyh to "com.calvetec.monitor.WifiOptimizeActivity",
            R.id.im_fun_wfcs to "com.quabenia.ui.speed.SpeedTestActivity",
            R.id.iv_dcyj to "com.calvetec.monitor.DetectionActivity",
        )
        val activity = shadowOf(home.requireActivity())
        for ((id, screen) in targets) {
            // nextStartedActivity removes the head of the started-intent queue, so each assertion
            // sees only the intent produced by its own click.
            home.requireView().findViewById<View>(id).performClick()
            idle(100)
            assertEquals(screen, activity.nextStartedActivity.component?.className)
        }
        home.requireView().findViewById<View>(R.id.tv_ba).performClick()
        idle(100)
        // The record-query link is not checked as a component; it travels in the "result" extra of
        // the started intent.
        assertEquals("https://beian.miit.gov.cn/#/Integrated/recordQuery", activity.nextStartedActivity.getStringExtra("result"))
    }

    @Test
    fun recreatedViewRegistersAgainAndDropsTheOldViewsPendingRefresh() {
        val home = home()
        // Queues a status-driven update on the current view just before that view is torn down.
        home.onWifiConnectStatus("scanned")
        home.parentFragmentManager.beginTransaction().detach(home).commitNow()
        // This idle runs any delayed work from the call above while the fragment has no view, so a
        // callback that still reaches the destroyed view would fail here.
        idle(600)
        // Detaching must unregister the fragment from the default EventBus, and attaching must
        // register it again.
        assertFalse(EventBus.getDefault().isRegistered(home))
        home.parentFragmentManager.beginTransaction().attach(home).commitNow()
        idle(600)
        assertTrue(EventBus.getDefault().isRegistered(home))
        // The rebuilt view shows the connected SSID again, so the new view is filled in from
        // current state.
        assertEquals("Home", home.requireView().findViewById<android.widget.TextView>(R.id.tv_wifi_name).text.toString())
    }

    private fun versionCheck(versionId: String): Boolean {
        // A fresh temp directory per call holds the file the StubServer serves at
        // config/version_message_info.json.
        val data = Files.createTempDirectory("home")
        Files.createDirectories(data.resolve("config"))
        Files.writeString(data.resolve("config/version_message_info.json"),
            """{"configValue": "{\"versionId\":\"$versionId\",\"versionBody\":\"新功能\",\"mustUpdate\":false}", "status": 1}""")
        // Port 0 lets the system choose a free port, which port() reports afterwards.
        server = StubServer(0, data).start()
        // commit() writes synchronously, so base_url already points at the stub when home() builds
        // the activity.
        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putString("base_url", "http://127.0.0.1:${server!!.port()}/").commit()
        home()
        // Polls up to 50 times. Each pass sleeps 40 ms of real time so the background request can
        // complete, then idles the main looper 10 ms so its result can show a dialog.
        for (i in 0 until 50) {
            if (ShadowDialog.getLatestDialog() is UpdateDialog) return true
            Thread.sleep(40)
            idle(10)
        }
        return false
    }

    @Test
    fun newerServerVersionShowsUpdateDialog() {
        // A server version of 9.9.9 is newer than the installed one, so the update dialog appears
        // with the version in its title.
        assertTrue(versionCheck("9.9.9"))
        assertEquals("发现新版本 V9.9.9", ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(R.id.tv_update_title).text.toString())
    }

    @Test
    fun equalServerVersionShowsNothing() {
        // The server reports 1.0.0, the same version that AboutActivity shows in
        // SettingsActivityTest, so no update dialog may appear within the polling window.
        assertTrue(!versionCheck("1.0.0"))
    }
}
