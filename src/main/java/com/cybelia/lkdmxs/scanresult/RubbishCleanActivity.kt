/*
 * Shows a timed cleaning screen. On start it either forwards straight to ResultActivity, when the
 * stored "wx_time" stamp is under five minutes old, or shows a random size in MB and runs
 * startCleaning. startCleaning emits the values 0 to 5 from an io thread about one second apart,
 * and a main-thread handler marks the matching row as done. On completion it hides the stop button
 * and the tick images and calls openNextPage, which saves the current time as "wx_time" and opens
 * SplashActivity. The field disposable is shared by startCleaning, onBackPressed and onDestroy, so
 * leaving the screen disposes the running sequence.
 */
package com.cybelia.lkdmxs.scanresult

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorvono.app.base.BaseActivity
import com.jj.wifi.starywf.R
import com.widget.counter.AnimatedNumberView
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import kotlin.random.Random
import common.lib.utils.ClickHelper
import common.lib.utils.SpHelper
import common.lib.utils.SpStore
import common.lib.utils.TitleBarHelper

class RubbishCleanActivity : BaseActivity() {
    /**
     * Set only by startCleaning. It stays null when initView forwards to ResultActivity, hence the
     * null checks in onBackPressed and onDestroy.
     */
    var disposable: Disposable? = null
    override fun setLayoutId(): Int {
        return R.layout.activity_clean_rubbish
    }

    override fun initView(savedInstanceState: Bundle?) {
        val rl_waste = findViewById<RelativeLayout>(R.id.rl_waste)
        TitleBarHelper.initTitleBar(this, rl_waste)
        TitleBarHelper.setStatusBarDark(this, false)
        rl_waste.let {
            ClickHelper.bindClick(it,object :ClickHelper.Listener{
                override fun onClick() {
                    // The title bar and the stop button both write the same two flags before
                    // leaving. The overridden onBackPressed then disposes the running sequence.
                    SpStore.put("isFirst",true)
                    SpStore.put("isFirst2",true)
                    this@RubbishCleanActivity.onBackPressed()
                }
            })
        }
        val tvStop =
            findViewById<TextView>(R.id.tv_stop)
        tvStop.let {
            ClickHelper.bindClick(it,object :ClickHelper.Listener{
                override fun onClick() {
                    SpStore.put("isFirst",true)
                    SpStore.put("isFirst2",true)
                    this@RubbishCleanActivity.onBackPressed()
                }
            })
        }
        // Five minutes is 5 * 60 * 1000 = 300000 ms. For example, a stamp written by openNextPage
        // 120000 ms ago sends the user to ResultActivity with from_statu 5 instead of running the
        // steps again. finish removes this screen from the back stack.
        if ((Date().time - SpHelper.getInstance().getLong("wx_time")) < 5 * 60 * 1000) {
            var intent = Intent(this, ResultActivity::class.java)
            intent.putExtra("from_statu", 5)
            startActivity(intent)
            finish()
        } else {
            // Random.nextInt(60, 150) gives 60 to 149 inclusive, shown with the postfix MB. The
            // number is not derived from anything else in this class.
            findViewById<AnimatedNumberView>(R.id.tv_rubbish_size).setNumberString(Random.nextInt(60, 150).toString() + "")
            findViewById<AnimatedNumberView>(R.id.tv_rubbish_size).setPostfixString("MB")
            startCleaning()
        }
    }

    override fun initData() {

    }

    override fun onBackPressed() {
        // Null when initView forwarded to ResultActivity, since startCleaning never ran.
        if (disposable != null) {
            disposable!!.dispose()
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Covers the activity ending without the back path. Disposing an already disposed
        // subscription has no further effect.
        disposable?.dispose()
    }

    fun openNextPage() {
        // This stamp is read by the five-minute check in initView, so reopening the screen within
        // five minutes skips the steps.
        SpHelper.getInstance().putLong("wx_time", Date().time)
        var intent = Intent(this, SplashActivity::class.java)
        startActivity(intent)
        finish()
    }

    fun startCleaning() {
        // Each onNext follows the previous sleep. So 0 arrives at once, 1 after about 1 s, 5 after
        // about 5 s, and completion after about 5.05 s. Interrupted sleeps are swallowed and
        // emission goes on. Only six values are emitted, far below the observeOn buffer, so the
        // ERROR strategy does not trigger.
        disposable = Flowable.create<Int>({ em ->
            em.onNext(0)
            try {
                Thread.sleep(1000)
            } catch (e: Exception) {
            }
            em.onNext(1)
            try {
                Thread.sleep(1000)
            } catch (e: Exception) {
            }
            em.onNext(2)
            try {
                Thread.sleep(1000)
            } catch (e: Exception) {
            }
            em.onNext(3)
            try {
                Thread.sleep(1000)
            } catch (e: Exception) {
            }
            em.onNext(4)
            try {
                Thread.sleep(1000)
            } catch (e: Exception) {
            }
            em.onNext(5)
            try {
                Thread.sleep(50) //暂停0.05s
            } catch (e: Exception) {
            }
            em.onComplete()
        }, BackpressureStrategy.ERROR).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { integer ->
                    when (integer) {
                        // Value 0 matches no branch, so row 1 changes only when 1 arrives. Each
                        // later value updates its own row.
                        1-> {
                            findViewById<TextView>(R.id.tv_progress_name_1).setText("查杀完成")
                            findViewById<ImageView>(R.id.iv_progress_complate_1).visibility = View.VISIBLE
                            findViewById<ProgressBar>(R.id.progressbar_1).visibility = View.GONE
                        }
                        2-> {
                            findViewById<TextView>(R.id.tv_progress_name_2).setText("清理完成")
                            findViewById<ImageView>(R.id.iv_progress_complate_2).visibility = View.VISIBLE
                            findViewById<ProgressBar>(R.id.progressbar_2).visibility = View.GONE
                        }
                        3->{
                            findViewById<TextView>(R.id.tv_progress_name_3).setText("清理完成")
                            findViewById<ImageView>(R.id.iv_progress_complate_3).visibility = View.VISIBLE
                            findViewById<ProgressBar>(R.id.progressbar_3).visibility = View.GONE
                        }
                        4->{
                            findViewById<TextView>(R.id.tv_progress_name_4).setText("清理完成")
                            findViewById<ImageView>(R.id.iv_progress_complate_4).visibility = View.VISIBLE
                            findViewById<ProgressBar>(R.id.progressbar_4).visibility = View.GONE
                        }
                        5->{
                            findViewById<TextView>(R.id.tv_progress_name_5).setText("清理完成")
                            findViewById<ImageView>(R.id.iv_progress_complate_5).visibility = View.VISIBLE
                            findViewById<ProgressBar>(R.id.progressbar_5).visibility = View.GONE
                        }
                    }
                }.doOnComplete {
                    // Runs on the main thread after value 5 has been handled. openNextPage then
                    // finishes this activity.
                    findViewById<TextView>(R.id.tv_stop).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_progress_complate_1).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_progress_complate_2).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_progress_complate_3).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_progress_complate_4).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_progress_complate_5).visibility = View.GONE

                    openNextPage()
                }
                .subscribe()
    }
}
