package app.ui.fragment.home

import android.content.Intent
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.home.WifiListAdapter
import app.data.core.WifiConfigStore
import app.dialog.common.UpdateDialog
import app.helper.core.common.RequestLocationHelper
import app.net.core.ApiFactory
import app.ui.fragment.BaseLazyFragment
import app.util.common.AppChannel
import app.util.common.AppInfoUtils
import app.util.common.SpHelper
import app.util.common.TitleBarHelper
import app.util.common.VersionUtils
import app.util.common.ViewClickHelper
import app.wifi.core.LoadingDialog
import app.wifi.core.WifiCallbackAction
import app.wifi.core.WifiPermissionHelper
import app.wifi.core.WifiState
import app.wifi.core.WifiStateHolder
import app.wifi.core.WifiStatusCallback
import app.wifi.ui.main.BaClickListener
import app.wifi.ui.main.ChargeHistoryClickListener
import app.wifi.ui.main.HomeCoolClickListener
import app.wifi.ui.main.SettingClickListener
import app.wifi.ui.main.WifiPasswordClickListener
import com.api.bean.ConfigRequest
import com.api.bean.MessageWrap
import com.api.bean.VersionBean
import com.google.gson.Gson
import com.jj.wifi.starywf.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.wifi.model.WifiBean
import com.wifi.model.WifiPermissionDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Home screen fragment that shows the current Wi-Fi connection and a list of networks, and
 * receives connection status reports through WifiStatusCallback.
 */
class HomeFragment : BaseLazyFragment(), WifiStatusCallback {

    /**
     * Other classes can read the adapter, but only this fragment assigns it, in initView.
     */
    var wifiListAdapter: WifiListAdapter? = null
        private set
    /**
     * Created on the first showLoading call and reused afterwards, so repeated calls never build a
     * second dialog.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Set only when a version check finds a newer version; it stays null otherwise.
     */
    private var updateDialog: UpdateDialog? = null
    /**
     * Starts false, so updateWifiState changes no views until setLoading(true) has been called.
     */
    private var isLoading = false
    private val pageSize = 2
    /**
     * Starts true; when set to false, updateWifiState lays the location-off state over whichever
     * connected or disconnected layout it has just drawn.
     */
    private var isLocationEnabled = true
    /**
     * One callback instance, built with this fragment, is passed to every
     * WifiPermissionHelper.request call, both from initView and from checkWifiPermission.
     */
    private val wifiListCallback = WifiListCallback(this)
    /**
     * Bound to the main looper so the delayed list refresh runs on the UI thread, where views may
     * be touched; onDestroyView clears anything still pending on it.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept so onDestroyView can cancel a version request that is still running.
     */
    private var versionJob: Job? = null

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun lazyLoad() {
        super.lazyLoad()
        updateNetSpeed()
    }

    /**
     * Called on the main thread, and only while registered, which is between initView and
     * onDestroyView; only the "update_net_speed" message has an effect and every other message is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageWrap: MessageWrap) {
        val message = messageWrap.message
        when (message) {
            "update_net_speed" -> updateNetSpeed()
        }
    }

    override fun initData() {}

    override fun initView() {
        // Sets the flag that onResume reads, so the location container is shown on the next resume
        // and the flag is then cleared.
        SpHelper.putBoolean("isFirst1", true)
        // Paired with the unregister in onDestroyView, so each view registers this fragment once.
        EventBus.getDefault().register(this)
        val topBar: LinearLayout = requireView().findViewById(R.id.rl_main_top)
        TitleBarHelper.setup(requireActivity(), topBar)
        // Stores a random int from RequestLocationHelper.randomInt(2, 10) in the shared config
        // store for other code to read.
        WifiConfigStore.getInstance().randomValue = RequestLocationHelper.randomInt(2, 10)
        wifiListAdapter = WifiListAdapter(requireActivity())
        // A click on any child view in any row, whatever its position, runs the same onItemClick
        // flow.
        wifiListAdapter?.setOnItemChildClickListener { adapter, view, position ->
            onItemClick()
        }
        // Results of this permission request come back through the shared wifiListCallback.
        WifiPermissionHelper.request(context!!, wifiListCallback)
        val layoutManager = LinearLayoutManager(requireContext())
        val recyclerView: RecyclerView = requireView().findViewById(R.id.rv_wifi_list)
        recyclerView.setLayoutManager(layoutManager)
        // Both lookups return the same rv_wifi_list view, so the layout manager and the adapter
        // end up on one list.
        val rv: RecyclerView = requireView().findViewById(R.id.rv_wifi_list)
        rv.setAdapter(wifiListAdapter)
        // Starts the version request coroutine and keeps its job in versionJob.
        checkVersionUpdate()
        // Assigning the flags replaces any paint flags the text view already had with underline
        // only.
        requireView().findViewById<AppCompatTextView>(R.id.tv_ba).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        ViewClickHelper.bindClick(requireView().findViewById(R.id.tv_ba), BaClickListener(this))
        ViewClickHelper.bindClick(requireView().findViewById(R.id.iv_setting), SettingClickListener(this))
        ViewClickHelper.bindClick(requireView().findViewById(R.id.tv_wifi_safe), WifiSafeClickListener(this))
        ViewClickHelper.bindClick(requireView().findViewById(R.id.im_fun_wfcs), WifiPermissionCallback(this))
        ViewClickHelper.bindClick(requireView().findViewById(R.id.tv_home_cool), HomeCoolClickListener(this))
        ViewClickHelper.bindClick(requireView().findViewById(R.id.tv_home_wfyh), HomeWfyhClickListener(this))
        ViewClickHelper.bindClick(requireView().findViewById(R.id.iv_wifi_password), WifiPasswordClickListener(this))
        ViewClickHelper.bindClick(requireView().findViewById(R.id.iv_dcyj), DcyjClickListener(this))
        ViewClickHelper.bindClick(requireView().findViewById(R.id.iv_charge_history), ChargeHistoryClickListener(this))
        // Pull-to-refresh is handled by WifiRefreshListener, which is given this fragment.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener(WifiRefreshListener(this))
    }

    fun updateNetSpeed() {
        return
    }

    fun checkWifiPermission() {
        WifiPermissionHelper.request(context!!, wifiListCallback)
    }

    /**
     * The system Wi-Fi settings screen is opened only from the lambda passed to requestLocation;
     * request code 1000 makes onActivityResult run the permission check again on return.
     */
    fun onItemClick() {
        RequestLocationHelper.requestLocation(requireActivity()) {
            startActivityForResult(Intent(Settings.ACTION_WIFI_SETTINGS), 1000)
        }
    }

    /**
     * Setter for the flag that updateWifiState checks before drawing anything.
     */
    fun setLoading(loading: Boolean) {
        isLoading = loading
    }

    /**
     * Setter for the flag that decides whether updateWifiState shows the location-off layout.
     */
    fun setLocationEnabled(enabled: Boolean) {
        isLocationEnabled = enabled
    }

    /**
     * The status string is only logged; each report schedules one list refresh half a second
     * later.
     */
    override fun onWifiConnectStatus(status: String) {
        Log.e("wifi connect status = ", status.toString())
        refreshWifiListDelayed()
    }

    /**
     * After 500 ms, reads WifiStateHolder, updates the header, then recomputes every row's
     * connected flag. For example, a connected state with ssid "\"Home\"" marks the row whose
     * getSsid() is Home and clears all the others, while a disconnected state or an empty ssid
     * clears every row.
     */
    fun refreshWifiListDelayed() {
        handler.postDelayed({
            // The state is read when the delayed block runs, not when it is posted, so it is the
            // latest one.
            val wifiState = WifiStateHolder.getState()
            updateWifiState(wifiState)
            wifiListAdapter?.let { adapter ->
                val wifiList = adapter.data
                for (data in wifiList) {
                    if (wifiState.isConnected) {
                        val isConnected = if (wifiState.ssid.isNullOrEmpty()) {
                            false
                        } else {
                            // The system reports the SSID wrapped in quotes
                            wifiState.ssid!!.replace("\"", "") == data.getSsid()
                        }
                        data.setConnected(isConnected)
                    } else {
                        data.setConnected(false)
                    }
                }
                // Runs after the flags are set, so it sees the row that was just marked, and its
                // header text replaces what updateWifiState wrote.
                markConnectedWifi(wifiList)
                // The whole list is redrawn because any number of rows may have changed.
                adapter.notifyDataSetChanged()
            }
        }, 500)
    }

    /**
     * Uses only the first row flagged connected. If there is none, or its SSID is null or empty,
     * the header gets the fixed not-connected text and the store saves a fixed placeholder instead
     * of a name.
     */
    fun markConnectedWifi(wifiList: List<WifiBean>) {
        val connected = wifiList.firstOrNull { it.isConnected }
        if (connected?.getSsid().isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_wifi_name).text = "WiFi未连接"
            WifiConfigStore.getInstance().saveSsid("未知")
        } else {
            // In this branch connected is non-null with a non-empty SSID, so toString yields the
            // SSID itself.
            requireView().findViewById<TextView>(R.id.tv_wifi_name).text = connected?.getSsid().toString()
            connected?.getSsid()?.let { WifiConfigStore.getInstance().saveSsid(it) }
        }
    }

    /**
     * The request carries the app source, the channel from AppChannel and the config key
     * version_message_info.
     */
    fun checkVersionUpdate() {
        val body = ConfigRequest()
        body.setAppSource("xywf")
        body.setChannelName(AppChannel.getChannelName(requireActivity()))
        body.setConfigKey("version_message_info")
        // The scope is not tied to the fragment, so cancelling versionJob in onDestroyView is the
        // only thing that stops this coroutine.
        versionJob = CoroutineScope(Dispatchers.Main).launch {
            // Any exception from the request, the parsing or building the dialog is caught here,
            // and the check ends without a dialog.
            try {
                val response = ApiFactory(1).create().fetchConfig(body)
                // Continues only for code 200 with a non-empty configValue, which holds JSON that
                // Gson parses into VersionBean.
                if (response.code == 200 && !response.data?.configValue.isNullOrEmpty()) {
                    val configValue = response.data?.configValue
                    val versionBean = Gson().fromJson<VersionBean?>(
                        configValue,
                        VersionBean::class.java
                    )
                    // The prompt needs status 1, a non-null versionId and
                    // VersionUtils.hasNewVersion to report it newer than
                    // AppInfoUtils.getVersion().
                    if (response.data?.status == 1) {
                        if (versionBean != null && versionBean.versionId != null) {
                            val currentVersionId = AppInfoUtils.getVersion()
                            if (VersionUtils.hasNewVersion(currentVersionId, versionBean.versionId!!)) {
                                updateDialog = UpdateDialog(
                                    requireActivity(),
                                    versionBean.versionId,
                                    versionBean.versionBody,
                                    versionBean.downloadUrl,
                                    versionBean.mustUpdate
                                )
                                updateDialog?.show()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Both branches hide the Wi-Fi-off and location-off layouts and show the list; they differ
     * only in the icon, the state text and the header name.
     */
    fun updateWifiState(wifiState: WifiState) {
        if (!isLoading) {
            return
        }
        if (wifiState.isConnected) {
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_wifi_state)
                .setImageResource(R.mipmap.icon_wifi_connected)
            requireView().findViewById<TextView>(R.id.tv_wifi_state).visibility = View.INVISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_list).visibility = View.VISIBLE
            // This ssid may still carry the quotes that refreshWifiListDelayed strips before
            // calling markConnectedWifi, which then overwrites this text.
            requireView().findViewById<TextView>(R.id.tv_wifi_name).text = wifiState.ssid.toString()
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_wifi_state)
                .setImageResource(R.mipmap.icon_wifi_disconnected)
            requireView().findViewById<TextView>(R.id.tv_wifi_state).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_wifi_state).text = "请选择一个WiFi连接"
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_list).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_wifi_name).text = "WiFi未连接"
        }
        // Checked after either branch, so the location-off state takes priority over both: the
        // list is hidden, the location prompt is shown, and its click listener is bound again on
        // every call.
        if (!isLocationEnabled) {
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_list).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_wifi_state)
                .setImageResource(R.mipmap.icon_wifi_location_off)
            requireView().findViewById<TextView>(R.id.tv_wifi_state).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_wifi_state).text = "请开启定位权限"
            requireView().findViewById<TextView>(R.id.tv_wifi_loca).setOnClickListener(
                LocationClickListener(this)
            )
        }
    }

    /**
     * Unlike updateWifiState, this does not check isLoading. It shows the Wi-Fi-off layout and
     * binds tv_wifi_open2 again on each call.
     */
    fun showWifiDisabled() {
        requireView().findViewById<LinearLayout>(R.id.ll_wifi_list).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_wifi_state)
            .setImageResource(R.mipmap.icon_wifi_off)
        requireView().findViewById<TextView>(R.id.tv_wifi_state).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_wifi_state).text = "请打开WiFi开关，获取更多免费WiFi"
        requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_wifi_name).text = "WiFi未连接"
        ViewClickHelper.bindClick(
            requireView().findViewById<TextView>(R.id.tv_wifi_open2),
            object : ViewClickHelper.ClickCallback {
                // Shows the permission dialog and opens the Wi-Fi settings straight away;
                // onActivityResult has no branch for request code 1001.
                override fun onClick() {
                    requestWifiPermission()
                    startActivityForResult(Intent(Settings.ACTION_WIFI_SETTINGS), 1001)
                }
            }
        )
    }

    fun requestWifiPermission() {
        // When its action runs, the dialog calls checkWifiPermission, which makes a new request
        // with the shared callback.
        WifiPermissionDialog(
            context,
            object : WifiCallbackAction() {
                override fun run() {
                    checkWifiPermission()
                }
            }
        ).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only code 1000, sent from onItemClick, runs the permission check again; other codes only
        // reach super.
        when (requestCode) {
            1000 -> checkWifiPermission()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the container is shown, so showInContainer runs once for each
        // time initView sets the flag.
        if (SpHelper.getBoolean("isFirst1")) {
            SpHelper.putBoolean("isFirst1", false)
            val activity = requireActivity()
            val container: FrameLayout = requireView().findViewById(R.id.fl_container)
            RequestLocationHelper.showInContainer(activity, container)
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // initView registers, refreshes and checks the version again for the next view.
        EventBus.getDefault().unregister(this)
        // Drops a delayed list refresh that has not run yet, since its requireView calls would
        // throw once the view is gone.
        handler.removeCallbacksAndMessages(null)
        // Stops a pending version check so it cannot build the update dialog after the view is
        // destroyed.
        versionJob?.cancel()
    }

    /**
     * Shows the cached dialog only when it is not already showing, so calling this repeatedly
     * changes nothing.
     */
    fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(requireActivity(), R.style.LoadingDialogStyle)
        }
        loadingDialog?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
    }
}
