/*
 * Runs a timed optimization screen. Setup styles the status bar, shows a banner, sets a flag and
 * starts a five-second countdown. When the countdown ends, it shows an interstitial and then
 * replaces this screen with WifiOptimizeResultActivity. Leaving early by the back icon or the back
 * key goes through one shared ExitDialog, which finishes the activity on confirm. onDestroy
 * cancels the timer and dismisses the dialog so neither outlives the screen.
 */
package com.calvetec.monitor

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.calvetec.monitor.base.BaseActivity
import com.jj.wifi.starywf.R
import common.ads.helper.showBanner
import common.ads.helper.showInterstitial
import common.util.helper.ClickHelper
import common.util.helper.PrefsHelper
import common.util.helper.TitleBarHelper
import common.widget.dialog.ExitDialog
import org.jetbrains.anko.startActivity

class WifiOptimizeActivity : BaseActivity() {
    override fun setLayoutId() = R.layout.activity_wifi_optimize
    /**
     * Kept so onDestroy can cancel it; it stays null until startCountdown runs.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Created on first use by showExitDialog and reused on every later call.
     */
    private var exitDialog: ExitDialog? = null

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        TitleBarHelper.fitStatusBar(this, findViewById<RelativeLayout>(R.id.ll_wifi_optimize_top))
        TitleBarHelper.setLightStatusBar(this,true)

        showBanner(findViewById<FrameLayout>(R.id.fl_wifi_optimize_ad))
        PrefsHelper.put("isFirst1",true)

        ClickHelper.setOnClick(findViewById<ImageView>(R.id.iv_wifi_optimize_back), object : ClickHelper.OnClickCallback {
            override fun onClick() {
                showExitDialog()
            }
        })

        startCountdown()

    }

    /**
     * Does not call super, so the back key opens the exit dialog instead of closing the screen.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops onFinish from showing an ad and launching the result screen after
        // this activity is gone.
        countDownTimer?.cancel()
        exitDialog?.dismiss()
    }

    override fun onPause() {
        super.onPause()
        // Written on every pause, so the flag is true whenever the user leaves this screen.
        PrefsHelper.put("isFirst",true)
    }

    fun startCountdown() {
        // Runs 5000 ms in total with 1000 ms ticks; onTick does nothing, so only onFinish has an
        // effect.
        countDownTimer = object : CountDownTimer(5000, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                // 倒计时完成后跳转到结果页面
                showInterstitial(this@WifiOptimizeActivity){
                    startActivity<WifiOptimizeResultActivity>()
                    finish()
                }
            }
        }.start()
    }

    private fun showExitDialog() {
        val dialog = exitDialog ?: ExitDialog(this).also { exitDialog = it }
        // The listener is reassigned on each call; confirming finishes the activity.
        dialog.setOnConfirmListener(object : ExitDialog.OnConfirmListener {
            override fun onConfirm() {
                finish()
            }
        })
        // Skips showing the dialog while the activity is already finishing.
        if (!isFinishing) {
            dialog.show()
        }
    }
}
