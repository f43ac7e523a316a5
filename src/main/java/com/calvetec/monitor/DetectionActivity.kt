/*
 * Shows a detection screen with a banner ad, a back icon and a start button. The button goes
 * through a full-screen ad before opening BatteryMonitorActivity.
 */
package com.calvetec.monitor

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calvetec.monitor.base.BaseActivity
import com.jj.wifi.starywf.R
import common.ads.helper.showBanner
import common.ads.helper.showFullScreenAd
import common.util.helper.ClickHelper
import common.util.helper.PrefsHelper
import common.util.helper.TitleBarHelper

class DetectionActivity : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_detection
    }
    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        TitleBarHelper.fitStatusBar(this, findViewById<ConstraintLayout>(R.id.rl_top))
        TitleBarHelper.setStatusBarStyle(this)
        // Both flags are written as true every time the view is initialized, not only on first
        // launch.
        PrefsHelper.put("isFirst1",true)
        PrefsHelper.put("isFirst",true)

        showBanner(findViewById<FrameLayout>(R.id.fl_a_conta))

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        ClickHelper.setOnClick(findViewById<TextView>(R.id.tv_jiance), object : ClickHelper.OnClickCallback {
            override fun onClick() {
                showFullScreenAd(this@DetectionActivity) {
                    // Navigation sits inside the callback given to showFullScreenAd, so the next
                    // screen opens only when that helper invokes it. finish then drops this screen
                    // from the back stack.
                    startActivity(Intent(this@DetectionActivity, BatteryMonitorActivity::class.java))
                    finish()
                }
            }
        })
    }

}
