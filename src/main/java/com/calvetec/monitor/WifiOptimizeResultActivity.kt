/*
 * Shows the optimization result with a banner ad, a styled status bar and a back icon that simply
 * finishes the activity.
 */
package com.calvetec.monitor

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.calvetec.monitor.base.BaseActivity
import com.jj.wifi.starywf.R
import common.ads.helper.showBanner
import common.util.helper.ClickHelper
import common.util.helper.TitleBarHelper

class WifiOptimizeResultActivity : BaseActivity() {
    override fun setLayoutId() = R.layout.activity_wifi_optimize_result
    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        showBanner(findViewById<FrameLayout>(R.id.fy_wf_optimize))

        TitleBarHelper.fitStatusBar(this, findViewById<RelativeLayout>(R.id.rl_phone_clean_top))
        // Passes false here, where WifiOptimizeActivity passes true, so the two screens style the
        // status bar differently.
        TitleBarHelper.setLightStatusBar(this,false)

        ClickHelper.setOnClick(findViewById<ImageView>(R.id.iv_wifi_optimize_back), object : ClickHelper.OnClickCallback {
            override fun onClick() {
                finish()
            }
        })

        }

}
