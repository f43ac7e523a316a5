/*
 * Runs a timed, four-step cleaning screen: it shows a score, marks each step done as a one-second
 * RxJava timer ticks, and then opens ResultActivity. The score and the time of the last finished
 * run live in SpUtils. If a run finished within the last ten minutes, the stored score is shown
 * unchanged. Otherwise a new score is drawn and raised at each step. Leaving the screen, by back
 * press or pause, disposes the timer and finishes the activity.
 */
package com.cybelia.lkdmxs.scanresult

import android.os.Bundle
import android.view.View
import com.lorvono.app.base.BaseActivity
import com.jj.wifi.starywf.R
import common.ads.banner.showBanner
import common.base.utils.ClickHelper
import common.base.utils.SpUtils
import common.base.utils.TitleBarHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlinx.android.synthetic.main.activity_scan_eliminate.*
import org.jetbrains.anko.startActivity

class JunkCleanActivity : BaseActivity() {

    /**
     * Starts at 65 to 79 on a fresh run and is written to SpUtils after every raise, so a later
     * visit within ten minutes shows the same number.
     */
    private var cleanScore = 0

    /**
     * Holds the running timer so back press and onPause can stop it before the step callbacks
     * touch views.
     */
    private var progressDisposable: Disposable? = null
    private var canGoBack = false
    /**
     * When true, updateScore does nothing, so the reused score stays fixed.
     */
    private var recentlyCleaned = false

    override fun setLayoutId(): Int = R.layout.activity_scan_eliminate

    override fun initView(savedInstanceState: Bundle?) {
        SpUtils.put("isFirst", true)
        SpUtils.put("isFirst2", true)
        TitleBarHelper.bind(this, rl_waste)
        TitleBarHelper.setBackEnabled(this, false)
        ClickHelper.setOnClick(rl_waste, object : ClickHelper.OnClickCallback {
            override fun onClick() {
                onBackPressed()
            }
        })
        ClickHelper.setOnClick(tv_stop, object : ClickHelper.OnClickCallback {
            override fun onClick() {
                onBackPressed()
            }
        })
        // Reuse the stored score if the last clean finished within the past 10 minutes
        if (System.currentTimeMillis() - SpUtils.getLong("clear_opt_time") <= 600000) {
            cleanScore = SpUtils.getInt("clear_opt_score")
            recentlyCleaned = true
        } else {
            // nextInt(15) gives 0 to 14, so a fresh score is 65 to 79; for example, 5 gives 70.
            cleanScore = Random.nextInt(15) + 65
            SpUtils.put("clear_opt_score", cleanScore)
            recentlyCleaned = false
        }

        tv_opt_score.setDuration(1500)
        // Counts the displayed number up from 1 to the score over the 1500 ms set just above.
        tv_opt_score.setNumber("1", cleanScore.toString())
        startProgress()
        showBanner(fl_g_a)
    }

    override fun onBackPressed() {
        if (!canGoBack) {
            // Stops the timer first so no later tick runs updateScore or navigateToResult after
            // the activity is gone.
            progressDisposable?.dispose()
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        progressDisposable?.dispose()
        canGoBack = false
        // Finishing on pause means a run that is cut short never resumes. It also closes this
        // screen once ResultActivity comes to the front.
        finish()
    }

    override fun initData() {
    }

    /**
     * Adds 3 to 9 (nextInt(7) + 3) at each of the four completed steps. For example, 70 + 5 + 3 +
     * 9 + 4 gives 91. The highest possible total is 79 + 4 × 9 = 115.
     */
    fun updateScore() {
        if (recentlyCleaned) {
            return
        }
        cleanScore += (Random.nextInt(7) + 3)
        SpUtils.put("clear_opt_score", cleanScore)
        tv_opt_score.setText(cleanScore.toString())
    }

    /**
     * Resets all four rows to the in-progress state before the timer starts, so each row's state
     * comes only from this method.
     */
    fun startProgress() {
        tv_progress_name_0.text = "查杀中"
        tv_progress_name_1.text = "优化中"
        tv_progress_name_2.text = "优化中"
        tv_progress_name_3.text = "优化中"
        iv_progress_complate_0.visibility = View.GONE
        iv_progress_complate_1.visibility = View.GONE
        iv_progress_complate_2.visibility = View.GONE
        iv_progress_complate_3.visibility = View.GONE
        progressbar_0.visibility = View.VISIBLE
        progressbar_1.visibility = View.VISIBLE
        progressbar_2.visibility = View.VISIBLE
        progressbar_3.visibility = View.VISIBLE
        // Ticks 0..7 once per second; steps finish at ticks 1, 3, 5 and on completion
        progressDisposable = Observable.intervalRange(0, 8, 1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(Consumer<Long> { aLong ->
                    when (aLong) {
                        1L -> {
                            tv_progress_name_0.text = "优化完成"
                            iv_progress_complate_0.visibility = View.VISIBLE
                            progressbar_0.visibility = View.GONE
                            updateScore()
                        }
                        3L -> {
                            tv_progress_name_1.text = "优化完成"
                            iv_progress_complate_1.visibility = View.VISIBLE
                            progressbar_1.visibility = View.GONE
                            updateScore()
                        }
                        5L -> {
                            tv_progress_name_2.text = "优化完成"
                            iv_progress_complate_2.visibility = View.VISIBLE
                            progressbar_2.visibility = View.GONE
                            updateScore()
                        }
                    }
                })
                .doOnComplete(Action {
                    tv_progress_name_3.text = "优化完成"
                    iv_progress_complate_3.visibility = View.VISIBLE
                    progressbar_3.visibility = View.GONE
                    updateScore()
                    // Stamped only when all steps have finished, so a run cut off by pause or back
                    // press does not trigger the ten-minute reuse.
                    SpUtils.put("clear_opt_time", System.currentTimeMillis())
                    tv_stop.visibility = View.GONE
                    navigateToResult()
                })
                .subscribe()
    }

    /**
     * Runs from the timer's completion, about eight seconds after the start.
     */
    fun navigateToResult() {
        startActivity<ResultActivity>("from_statu" to 1)
        canGoBack = false
        finish()
    }
}
