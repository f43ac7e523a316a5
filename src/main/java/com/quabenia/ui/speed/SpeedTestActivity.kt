/*
 * Runs a network speed test screen. A tap on the start button, when the network is connected and
 * the label shows the idle text, swaps in the busy label and calls startSpeedTest. That method
 * starts a NetSpeedMonitor and observes its SpeedInfo events, which update the readouts and a
 * SpeedTestRunner. On the end event it posts, 500 ms later on the shared handler, a step that
 * saves a NetSpeedBean built from the readouts, resets the views and opens ResultActivity.
 * resetViews puts back the idle label, which is what lets the start button run again.
 */
package com.quabenia.ui.speed

import android.os.Bundle
import android.os.Handler
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jj.wifi.starywf.R
import com.numberview.widget.AnimatedNumberView
import com.umeng.analytics.MobclickAgent
import com.quabenia.ui.base.BaseActivity
import java.util.Date
import org.jetbrains.anko.startActivity
import speedapp.common.util.ClickHelper
import speedapp.common.util.DateUtil
import speedapp.common.util.NetUtil
import speedapp.common.util.NetworkStateUtil
import speedapp.common.util.TitleBarHelper
import speedapp.common.util.ToastHelper
import speedapp.data.local.history.HistoryRepository
import speedapp.data.local.history.NetSpeedBean
import speedapp.speed.core.FormatUtil
import speedapp.speed.core.SpeedInfo
import speedapp.speed.core.runner.SpeedTestRunner
import speedapp.speed.core.viewmodel.NetSpeedMonitor
import speedapp.task.helper.ThreadHelper
import speedapp.wifi.manager.SpeedTester

class SpeedTestActivity : BaseActivity() {
    /**
     * Shared by the end-of-test step and onDestroy. Clearing its queue drops a save that is still
     * waiting, so it never runs after the screen is destroyed.
     */
    private val handler = Handler()
    private var netSpeedMonitor: NetSpeedMonitor? = null
    /**
     * Stays null until startSpeedTest. It is assigned before the observer is registered, so the
     * non-null assertions in the observer hold.
     */
    private var netSpeedTask: SpeedTestRunner? = null

    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "nettest")
        val topBar = findViewById<RelativeLayout>(R.id.rl_main_top)
        TitleBarHelper.init(this, topBar)
        TitleBarHelper.setFlag(this, false)
        val startButton = findViewById<TextView>(R.id.tv_start)
        ClickHelper.bind(startButton) {
            if (!NetworkStateUtil.isConnected()) {
                ToastHelper.show("当前无网络，请连接网络")
                return@bind
            }
            // The label text doubles as the running flag. While it shows the busy text, taps do
            // nothing until resetViews restores "开始测速".
            if (findViewById<TextView>(R.id.tv_start).text == "开始测速") {
                ThreadHelper.runOnUi(this) {
                    findViewById<TextView>(R.id.tv_start).text = "测速中..."
                    this@SpeedTestActivity.startSpeedTest()
                }
            }
        }
        val historyButton = findViewById<ImageView>(R.id.iv_history)
        ClickHelper.bind(historyButton) {
            ThreadHelper.runAsync(this) {
                startActivity<HistoryActivity>()
            }
        }
        val backButton = findViewById<ImageView>(R.id.iv_back)
        ClickHelper.bind(backButton) {
            finish()
        }
        resetViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    private fun startSpeedTest() {
        // Starts each readout on a 2000 ms number animation between the two given values before
        // real samples arrive.
        findViewById<AnimatedNumberView>(R.id.tv_nds).setNumbers("10", "20")
        findViewById<AnimatedNumberView>(R.id.tv_nds).setDuration(2000)
        findViewById<AnimatedNumberView>(R.id.tv_up_speed).setNumbers("1.00", "20.00")
        findViewById<AnimatedNumberView>(R.id.tv_up_speed).setDuration(2000)
        findViewById<AnimatedNumberView>(R.id.tv_down_speed).setNumbers("1", "20")
        findViewById<AnimatedNumberView>(R.id.tv_down_speed).setDuration(2000)
        // ViewModelProviders scopes the monitor to this activity, so a later run gets back the
        // same NetSpeedMonitor instance.
        netSpeedMonitor = ViewModelProviders.of(this).get(NetSpeedMonitor::class.java)
        netSpeedMonitor!!.start()
        netSpeedTask = SpeedTestRunner()
        netSpeedMonitor!!.speedLiveData().observe(this, Observer<SpeedInfo> { speedInfo ->
            if (speedInfo != null) {
                val type = speedInfo.type()
                val value = speedInfo.data()
                // type 3 carries the nds value, 5 a speed sample, 6 ends the test
                if (type == 3) {
                    // Non-positive values show as "0.00", and the runner gets -1 in place of the
                    // raw value.
                    if (value > 0) {
                        findViewById<AnimatedNumberView>(R.id.tv_nds).text = "" + value
                        netSpeedTask!!.updateNds(value)
                    } else {
                        findViewById<AnimatedNumberView>(R.id.tv_nds).text = "0.00"
                        netSpeedTask!!.updateNds(-1)
                    }
                } else if (type == 5) {
                    // The value is treated as a KB count, and its formatted number feeds the
                    // readouts and the SpeedTester.
                    val size = FormatUtil.formatKbSize(value.toLong())
                    findViewById<AnimatedNumberView>(R.id.tv_down_speed).text = "" + FormatUtil.formatDouble(size.value)
                    findViewById<TextView>(R.id.tv_speed).text = FormatUtil.formatDouble(size.value)
                    findViewById<AnimatedNumberView>(R.id.tv_up_speed).text = "" + FormatUtil.formatDouble(size.value).toString()
                    // Keeps the runner's maximum as the largest raw sample seen. For example,
                    // samples 300, 500 and 400 leave it at 500.
                    if (value > netSpeedTask!!.maxSpeed()) {
                        netSpeedTask!!.updateMaxSpeed(value)
                    }
                    SpeedTester.getInstance().setSpeed(FormatUtil.formatDouble(size.value).toFloat())
                } else if (type == 6) {
                    ThreadHelper.runAfterTest(this) {
                        netSpeedTask!!.setResult(value)
                        handler.postDelayed({
                            // Clears every other callback still queued on the handler before
                            // saving, so nothing queued earlier fires later.
                            handler.removeCallbacksAndMessages(null)
                            ToastHelper.show("测速完成")
                            val netSpeedBean = NetSpeedBean()
                            // The record is read from the on-screen text, so these reads must come
                            // before resetViews sets every readout back to "0".
                            netSpeedBean.setWifiName(findViewById<TextView>(R.id.tv_wifi_name).text.toString())
                            netSpeedBean.setUpSpeed(findViewById<AnimatedNumberView>(R.id.tv_up_speed).text.toString())
                            netSpeedBean.setDownSpeed(findViewById<AnimatedNumberView>(R.id.tv_down_speed).text.toString())
                            netSpeedBean.setNds(findViewById<AnimatedNumberView>(R.id.tv_nds).text.toString())
                            netSpeedBean.setNetType(NetUtil.getNetType())
                            netSpeedBean.setTime(DateUtil.format(Date(), "yyyy-MM-dd HH:mm"))
                            // The bean is saved before ResultActivity is opened, so it is already
                            // stored when that screen starts.
                            HistoryRepository.save(netSpeedBean)
                            this@SpeedTestActivity.resetViews()
                            // The bean is passed under the key "netspeetbean". ResultActivity must
                            // read that exact key.
                            startActivity<ResultActivity>("netspeetbean" to netSpeedBean)
                        }, 500L)
                    }
                }
            }
        })
    }

    private fun resetViews() {
        // Also called at the end of initView, so the first screen and each screen after a finished
        // test start from the same zeroed state.
        findViewById<TextView>(R.id.tv_wifi_name).text = SpeedTester.getInstance().getWifiName()
        findViewById<TextView>(R.id.tv_speed).text = "0"
        findViewById<AnimatedNumberView>(R.id.tv_down_speed).text = "0"
        findViewById<AnimatedNumberView>(R.id.tv_up_speed).text = "0"
        findViewById<AnimatedNumberView>(R.id.tv_nds).text = "0"
        findViewById<TextView>(R.id.tv_start).text = "开始测速"
    }

    override fun initData() {}

    override fun setLayoutId(): Int {
        // Layout that holds every view id this class looks up.
        return R.layout.activity_text_speed
    }
}
