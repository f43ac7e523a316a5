/*
 * Plays a timed sequence of about ten seconds that raises a percentage counter and swaps five
 * spinners for check icons, then opens ResultActivity and closes itself. initView puts every step
 * in its pending state and then starts an RxJava interval, and its ticks drive the steps on the
 * main thread. onDestroy cancels that interval.
 */
package com.app.main.scan

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.cybelia.lkdmxs.scanresult.ResultActivity
import com.calvetec.monitor.base.BaseActivity
import com.jj.wifi.starywf.R
import com.ui.widget.AnimatedNumberView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.startActivity
import util.core.helper.AppPrefs
import util.core.helper.TitleBarHelper
import util.speed.runner.AdHelper

class ScanProgressActivity : BaseActivity() {
    /**
     * Null until initView starts the interval, and kept only so onDestroy can dispose it.
     */
    private var scanSubscription: Disposable? = null

    override fun setLayoutId(): Int {
        return R.layout.activity_scan_progress
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // Both flags are set to true each time this screen is created.
        AppPrefs.put("isFirst", true)
        AppPrefs.put("isFirst1", true)
        TitleBarHelper.bindTitleBar(this, findViewById<RelativeLayout>(R.id.rl_cooling))
        // 点击返回按钮
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // All check icons start hidden and all spinners shown, so each later step flips one pair.
        findViewById<ImageView>(R.id.iv_progress_complate_1).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_2).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_3).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_4).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_5).visibility = View.GONE

        findViewById<ProgressBar>(R.id.progressbar_1).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_2).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_3).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_4).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_5).visibility = View.VISIBLE

        // Emits 0 through 10, the first at once and then one each second, so completion follows
        // the last value at about 10 seconds.
        scanSubscription = Observable.intervalRange(0, 11, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Only the ticks 2, 4, 6 and 8 change the screen. For example, tick 4 arrives at
                // about 4 seconds, shows 40 and completes step two.
                when (it) {
                    2L -> {
                        findViewById<AnimatedNumberView>(R.id.tV_scan_progress).setText("20")
                        findViewById<ImageView>(R.id.iv_progress_complate_1).visibility = View.VISIBLE
                        findViewById<ProgressBar>(R.id.progressbar_1).visibility = View.GONE
                    }

                    4L -> {
                        findViewById<AnimatedNumberView>(R.id.tV_scan_progress).setText("40")
                        findViewById<ImageView>(R.id.iv_progress_complate_2).visibility = View.VISIBLE
                        findViewById<ProgressBar>(R.id.progressbar_2).visibility = View.GONE
                    }

                    6L -> {
                        findViewById<AnimatedNumberView>(R.id.tV_scan_progress).setText("60")
                        findViewById<ImageView>(R.id.iv_progress_complate_3).visibility = View.VISIBLE
                        findViewById<ProgressBar>(R.id.progressbar_3).visibility = View.GONE
                    }

                    8L -> {
                        findViewById<AnimatedNumberView>(R.id.tV_scan_progress).setText("80")
                        findViewById<ImageView>(R.id.iv_progress_complate_4).visibility = View.VISIBLE
                        findViewById<ProgressBar>(R.id.progressbar_4).visibility = View.GONE
                    }

                    else -> {

                    }

                }

            }.doOnComplete {
                // Step five is completed here rather than by a tick, so 100 shows just before
                // navigation.
                AdHelper.runOnUi(this) {
                    findViewById<AnimatedNumberView>(R.id.tV_scan_progress).setText("100")
                    findViewById<ImageView>(R.id.iv_progress_complate_5).visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.progressbar_5).visibility = View.GONE
                    // Finishing after the start means Back from ResultActivity skips this screen.
                    startActivity<ResultActivity>("from_statu" to 6)
                    finish()
                }

            }.subscribe()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing before completion skips the completion block, so leaving early never opens
        // ResultActivity.
        scanSubscription?.dispose()
    }
}
