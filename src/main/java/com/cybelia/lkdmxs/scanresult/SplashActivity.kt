/*
 * Counts a number down from the speed stored on SpeedTester to zero over three seconds, then hands
 * control to AdHelper.runOnEnd, whose callback opens ResultActivity with from_statu 5 and closes
 * this screen. The back key is swallowed during the countdown.
 */
package com.cybelia.lkdmxs.scanresult

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.wifiapp.main.base.BaseActivity
import com.jj.wifi.starywf.R
import com.uikit.countview.AnimatedNumberView
import helper.util.core.TitleBarHelper
import helper.task.core.AdHelper
import helper.speed.core.SpeedTester

class SplashActivity : BaseActivity() {
    override fun setLayoutId(): Int = R.layout.activity_wx_countdown

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        val root = findViewById<RelativeLayout>(R.id.rl_we_chat_clear)
        TitleBarHelper.setup(this, root)

        val container = findViewById<FrameLayout>(R.id.fl_g_a)
        AdHelper.attach(this, container)

        findViewById<AnimatedNumberView>(R.id.natv).setDuration(3000)
        findViewById<AnimatedNumberView>(R.id.natv).setRange("${SpeedTester.getInstance().speed}","0")
        findViewById<AnimatedNumberView>(R.id.natv).setOnEndListener(object : AnimatedNumberView.OnEndListener {
            override fun onEnd() {
                // Skips the hand-off if the activity is already closing, so ResultActivity is not
                // opened from a screen that was left.
                if (isFinishing) return

                AdHelper.runOnEnd(this@SplashActivity) {
                    val intent = Intent(this@SplashActivity, ResultActivity::class.java)
                    intent.putExtra("from_statu", 5)
                    startActivity(intent)
                    finish()
                }
            }
        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        Glide.with(this).pauseRequests()
    }

    /**
     * Returning true consumes back-key events so they are not dispatched further, keeping that key
     * from cutting the countdown short.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else {
            super.dispatchKeyEvent(event)
        }
    }
}
