/*
 * Shows the current phone temperature and starts the cooling process. initView marks two
 * preference flags, sets up the title bar, fills the temperature views, and binds the cooling
 * button. The button launches CoolingProcessActivity through AdHelper.runWithResult with request
 * code 300. When that screen returns result 301, refresh re-reads the temperature into the same
 * views.
 */
package com.app.tools.ui

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.tools.base.BaseActivity
import com.jj.wifi.starywf.R
import common.device.core.SpeedTester
import common.feature.core.AdHelper
import common.util.core.ClickHelper
import common.util.core.Prefs
import common.util.core.TitleBarHelper

/**
 * 手机降温
 */
class CoolingActivity : BaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_cooling

    override fun initView(savedInstanceState: Bundle?) {
        // Both flags are set to true each time this screen is created.
        Prefs.put("isFirst", true)
        Prefs.put("isFirst1", true)
        TitleBarHelper.setupTitleBar(this, findViewById<RelativeLayout>(R.id.rl_cool_top))
        TitleBarHelper.setStatusBarTransparent(this, true)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        updateTemperatureText()

        val tvToCooling = findViewById<TextView>(R.id.tv_to_cooling)
        ClickHelper.bind(tvToCooling, object : ClickHelper.Callback {
            override fun onClick() {
                AdHelper.runWithResult(this@CoolingActivity) {
                    startActivityForResult(Intent(this@CoolingActivity, CoolingProcessActivity::class.java), 300)
                }
            }
        })
        // This repeats the earlier updateTemperatureText call, so the views are filled twice on
        // creation.
        refresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the 300/301 pair refreshes the temperature; any other result leaves the shown
        // values as they were.
        if (requestCode == 300 && resultCode == 301) {
            refresh()
        }
    }

    fun updateTemperatureText() {
        // Truncated rather than rounded, so 36.8° shows as 36.
        findViewById<TextView>(R.id.tv_temp_one).text = SpeedTester.getInstance().getTemperature().toInt().toString()
        // Progress is twice the temperature, so 37.5° gives a progress of 75.
        findViewById<CircleProgressView>(R.id.circle_progress).setProgress(SpeedTester.getInstance().getTemperature().toFloat() * 2, true)
        findViewById<TextView>(R.id.tv_tem_tip).text =
            "当前手机温度${SpeedTester.getInstance().getTemperature().toInt()}°，降温可缓解手机发热"
    }


    override fun initData() {
    }

    fun refresh() {
        updateTemperatureText()
    }
}
