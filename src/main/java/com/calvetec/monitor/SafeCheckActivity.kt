/*
 * Runs a timed check screen: a tap on the start button, gated by AdHelper.runCheck, resets three
 * progress rows and starts a one-second RxJava timer. The timer marks row 1 done at tick 2, row 2
 * at tick 4 and row 3 when it completes. The button label also serves as the run state, which
 * blocks a second start while one is running.
 */
package com.calvetec.monitor

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.util.ClickHelper
import app.common.util.SpHelper
import app.common.util.TitleBarHelper
import app.common.util.ToastUtil
import app.speedtest.runner.AdHelper
import com.calvetec.monitor.base.BaseActivity
import com.jj.wifi.starywf.R
import com.umeng.analytics.MobclickAgent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class SafeCheckActivity : BaseActivity() {
    /**
     * Holds the latest timer subscription so it can be disposed on back press and on destroy.
     */
    var timerDisposable: Disposable? = null

    override fun setLayoutId(): Int = R.layout.activity_safe_check

    override fun initView(savedInstanceState: Bundle?) {
        // Sets both SpHelper flags to true each time the screen is set up, as MainActivity also
        // does.
        SpHelper.put("isFirst1", true)
        SpHelper.put("isFirst", true)
        MobclickAgent.onEvent(this@SafeCheckActivity,"aqtest")
        val rl_title = findViewById<RelativeLayout>(R.id.rl_main_top)
        TitleBarHelper.setup(this@SafeCheckActivity, rl_title)
        //返回
        ClickHelper.bind(findViewById<ImageView>(R.id.iv_back), object : ClickHelper.OnFastClickListener {
            override fun onFastClick() {
                onBackPressed()
            }
        })
        //开始检测
        ClickHelper.bind(findViewById<TextView>(R.id.tv_start), object : ClickHelper.OnFastClickListener {
            override fun onFastClick() {
                // A run starts only while the label shows one of the two idle texts; startCheck
                // changes the label, so taps during a run show the toast instead.
                if (findViewById<TextView>(R.id.tv_start).text.toString() == "开始检测" || findViewById<TextView>(R.id.tv_start).text.toString() == "再次检测") {
                    AdHelper.runCheck(this@SafeCheckActivity) {
                        startCheck()
                    }
                } else {
                    ToastUtil.show("正在检测中...")
                }
            }
        })
        loadContainer()
    }

    private fun startCheck() {
        // Resets every row to its pending state so a repeated run looks the same as the first.
        findViewById<TextView>(R.id.tv_start).setText("检测中")
        findViewById<TextView>(R.id.tv_progress_name_1).setText("待检查")
        findViewById<TextView>(R.id.tv_progress_name_2).setText("待检查")
        findViewById<TextView>(R.id.tv_progress_name_3).setText("待检查")
        findViewById<ImageView>(R.id.iv_progress_complate_1).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_2).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_3).visibility = View.GONE
        findViewById<ProgressBar>(R.id.progressbar_1).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_2).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_3).visibility = View.VISIBLE
        // intervalRange(0, 7, 0, 1, SECONDS) emits 0 through 6, the first at once and then one per
        // second; ticks 2 and 4 land at about 2 s and 4 s, and completion follows tick 6 at about
        // 6 s. observeOn runs each callback on the main thread.
        timerDisposable = Observable.intervalRange(0L, 7L, 0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext(
            Consumer {
                // All other ticks do nothing; row 3 is finished only in doOnComplete.
                when (it) {
                    2L -> {
                        findViewById<TextView>(R.id.tv_progress_name_1).setText("安全")
                        findViewById<ImageView>(R.id.iv_progress_complate_1).visibility = View.VISIBLE
                        findViewById<ProgressBar>(R.id.progressbar_1).visibility = View.GONE
                    }
                    4L -> {
                        findViewById<TextView>(R.id.tv_progress_name_2).setText("安全")
                        findViewById<ImageView>(R.id.iv_progress_complate_2).visibility = View.VISIBLE
                        findViewById<ProgressBar>(R.id.progressbar_2).visibility = View.GONE
                    }
                }
            }
        ).doOnComplete {
            findViewById<TextView>(R.id.tv_start).setText("再次检测")
            findViewById<TextView>(R.id.tv_progress_name_3).setText("安全")
            findViewById<ImageView>(R.id.iv_progress_complate_3).visibility = View.VISIBLE
            findViewById<ProgressBar>(R.id.progressbar_3).visibility = View.GONE
        }.subscribe()
    }

    fun loadContainer() {
        val container = findViewById<FrameLayout>(R.id.fl_container)
        AdHelper.attachTo(this, container)
    }

    override fun onBackPressed() {
        // Disposing before default back handling stops the timer at once; onDestroy disposes again
        // for exits that skip this method.
        timerDisposable?.dispose()
        super.onBackPressed()
    }

    override fun initData() {}

    override fun onDestroy() {
        super.onDestroy()
        timerDisposable?.dispose()
    }
}
