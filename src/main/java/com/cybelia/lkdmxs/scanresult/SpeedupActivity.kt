/*
 * Shows a short speed-up screen: a percent counter animates from 0 to 100 while a four-second
 * RxJava timer runs. When the timer completes, the stored elapsed value on SpeedTester is reduced
 * by a random amount, a timestamp is saved, and ResultActivity opens with from_statu 3. The timer
 * handle in countdown is shared by the back, pause and completion paths. Pausing cancels it and
 * closes the screen, so the result is only reached if the activity stays in the foreground.
 */
package com.cybelia.lkdmxs.scanresult

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.wifiapp.main.base.BaseActivity
import com.jj.wifi.starywf.R
import com.uikit.countview.AnimatedNumberView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import helper.util.core.ClickHelper
import helper.util.core.Prefs
import helper.util.core.TitleBarHelper
import org.jetbrains.anko.internals.AnkoInternals
import helper.task.core.AdHelper
import helper.speed.core.SpeedTester
import kotlin.random.Random
import java.util.concurrent.TimeUnit

class SpeedupActivity : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_speedup
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        Prefs.put("isFirst", true)
        Prefs.put("isFirst2", true)
        val root = findViewById<RelativeLayout>(R.id.rl_waste)
        TitleBarHelper.setup(this, root)
        TitleBarHelper.setBackVisible(this, false)
        ClickHelper.bind(findViewById(R.id.rl_waste), object : ClickHelper.OnClick {
            override fun onClick() {
                onBackPressed()
            }
        })
        ClickHelper.bind(findViewById(R.id.tv_stop), object : ClickHelper.OnClick {
            override fun onClick() {
                onBackPressed()
            }
        })
        // nextInt(9) yields 0 to 8, so progress is 3 to 11; for example, an elapsed of 100 becomes
        // 89 to 97 at completion.
        progress = Random.nextInt(9)+3
        // The 4000 ms animation lasts as long as the timer, so the counter reaches 100% about when
        // the result screen opens.
        findViewById<AnimatedNumberView>(R.id.tv_speedup).setDuration(4000)
        findViewById<AnimatedNumberView>(R.id.tv_speedup).setRange("0","100")
        findViewById<AnimatedNumberView>(R.id.tv_speedup).setPostfixString("%")
        startTimer()
        val container = findViewById<FrameLayout>(R.id.fl_g_a)
        AdHelper.attach(this, container)
    }
    @JvmField var progress = 0
    var isLeaving = false
    override fun onBackPressed() {
        if (!isLeaving){
            countdown?.dispose()
            super.onBackPressed()
        }
    }
    override fun onPause() {
        super.onPause()
        countdown?.dispose()
        isLeaving = false
        finish()
    }

    var countdown: Disposable? = null
    fun startTimer() {
        // Emits 0 to 3, the first after one second and then one each second, so completion arrives
        // about four seconds after subscribing.
        countdown = Observable.intervalRange(0,4, 1, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            // individual ticks need no handling; only completion matters
            .doOnNext { }
            .doOnComplete {
                val tvStop = findViewById<TextView>(R.id.tv_stop)
                tvStop.visibility = View.GONE
                SpeedTester.getInstance().elapsed = SpeedTester.getInstance().elapsed-progress
                Prefs.put("speed_time", System.currentTimeMillis())
                openResult()
            }
            .subscribe()
    }

    /**
     * Closes this screen after launching, so going back from the result does not return to the
     * speed-up animation.
     */
    fun openResult() {
        AnkoInternals.internalStartActivity(
            this,
            ResultActivity::class.java,
            arrayOf(Pair("from_statu", 3))
        )
        isLeaving = false
        finish()
    }
}
