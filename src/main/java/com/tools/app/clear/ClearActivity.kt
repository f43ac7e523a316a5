/*
 * Runs a timed cleaning animation. A tap on the start image plays a Lottie animation and shows
 * four spinners. An RxJava interval then swaps each spinner for a completion image, and on
 * completion the code records the time and opens ResultActivity. The running timer is kept in
 * timerSubscription so that onPause can dispose it, which means leaving before completion ends the
 * run without opening the result page.
 */
package com.tools.app.clear

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import com.cybelia.lkdmxs.scanresult.ResultActivity
import com.tools.app.base.BaseActivity
import com.jj.wifi.starywf.R
import java.util.concurrent.TimeUnit
import core.utils.common.ClickHelper
import core.utils.common.SpUtils
import core.utils.common.TitleBarHelper
import core.widget.common.AdHelper
import io.reactivex.Flowable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.jetbrains.anko.internals.AnkoInternals

class ClearActivity : BaseActivity() {
    /**
     * Null until the start image is tapped; it is set only by startClearAnimation and disposed in
     * onPause.
     */
    private var timerSubscription: Disposable? = null

    override fun initView(savedInstanceState: Bundle?) {

        // Both flags are written as true every time this screen is created, before any user input.
        SpUtils.put("isFirst",true)
        SpUtils.put("isFirst2",true)
        TitleBarHelper.attachTitleBar(this,findViewById<RelativeLayout>(R.id.rl_waste))
        TitleBarHelper.setTransparent(this,false)
        ClickHelper.bindClick(findViewById<RelativeLayout>(R.id.rl_waste), object: ClickHelper.OnClick{
            override fun onClick() {
                finish()
            }
        })
        ClickHelper.bindClick(findViewById<ImageView>(R.id.tv_yjjs), object: ClickHelper.OnClick{
            override fun onClick() {
                startClearAnimation()
                // Hiding the start image stops a second tap from starting another timer and
                // overwriting timerSubscription.
                findViewById<ImageView>(R.id.tv_yjjs).visibility=View.GONE
            }
        })
        AdHelper.attachTo(this, findViewById<FrameLayout>(R.id.fl_g_a))
    }


    override fun initData() {

    }

    override fun onPause() {
        super.onPause()
        // Disposing stops the ticks if the user leaves mid-run, and finish() means the screen is
        // not shown again half-finished, so a run is never resumed.
        timerSubscription?.dispose()
        finish()
    }

    private fun startClearAnimation() {
        findViewById<LottieAnimationView>(R.id.lav_clear).playAnimation()
        // Resets all four steps to the in-progress state: the check images are hidden and the
        // spinners are shown.
        findViewById<ImageView>(R.id.iv_progress_complate_0).run {
            visibility = View.GONE
        }
        findViewById<ImageView>(R.id.iv_progress_complate_1).run {
            visibility = View.GONE
        }
        findViewById<ImageView>(R.id.iv_progress_complate_2).run {
            visibility = View.GONE
        }
        findViewById<ImageView>(R.id.iv_progress_complate_3).run {
            visibility = View.GONE
        }

        findViewById<ProgressBar>(R.id.progressbar_0).run { visibility = View.VISIBLE }
        findViewById<ProgressBar>(R.id.progressbar_1).run { visibility = View.VISIBLE }
        findViewById<ProgressBar>(R.id.progressbar_2).run { visibility = View.VISIBLE }
        findViewById<ProgressBar>(R.id.progressbar_3).run { visibility = View.VISIBLE }
        // Emits 0 through 8, the first after 800 ms and then every 800 ms. Ticks 2, 4 and 6
        // therefore land at 2.4 s, 4.0 s and 5.6 s, and completion follows tick 8 at about 7.2 s.
        // observeOn delivers the callbacks on the main thread, which the view changes below need.
        timerSubscription = Flowable.intervalRange(0, 9, 800, 800, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(object : Consumer<Long> {
                override fun accept(t: Long?) {
                    // The first three steps finish at ticks 2, 4 and 6; the last one on completion
                    when(t) {
                        2L -> {
                            findViewById<ImageView>(R.id.iv_progress_complate_0).run { visibility = View.VISIBLE }
                            findViewById<ProgressBar>(R.id.progressbar_0).run { visibility = View.GONE }
                        }
                        4L -> {
                            findViewById<ImageView>(R.id.iv_progress_complate_1).run { visibility = View.VISIBLE }
                            findViewById<ProgressBar>(R.id.progressbar_1).run { visibility = View.GONE }
                        }
                        6L -> {
                            findViewById<ImageView>(R.id.iv_progress_complate_2).run { visibility = View.VISIBLE }
                            findViewById<ProgressBar>(R.id.progressbar_2).run { visibility = View.GONE }
                        }
                    }
                }
            })
            .doOnComplete(object : Action {
                override fun run() {
                    findViewById<ImageView>(R.id.iv_progress_complate_3).run {
                        visibility = View.VISIBLE
                    }
                    findViewById<ProgressBar>(R.id.progressbar_3).run { visibility = View.GONE }
                    // Stops the animation before leaving the screen; speed_time receives the
                    // finish time in epoch milliseconds.
                    findViewById<LottieAnimationView>(R.id.lav_clear).cancelAnimation()
                    SpUtils.put("speed_time", System.currentTimeMillis())
                    openResultPage()
                }
            })
            .subscribe()

    }

    private fun openResultPage() {
        // Starts ResultActivity with the extra from_statu set to 3, then finishes so that back
        // navigation skips this screen.
        AnkoInternals.internalStartActivity(
            this, ResultActivity::class.java,
            arrayOf(Pair("from_statu", 3))
        )
        finish()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_clear
    }
}
