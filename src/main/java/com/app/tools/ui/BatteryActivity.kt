/*
 * Shows the phone's battery level and, when a nonzero "type" extra is passed, a randomly chosen
 * "degrees cooled" result. initView sets up the title bar and back button, switches to a
 * no-optimization message when type is 0, then observes battery info from PhoneCoolViewModel. Each
 * battery update redraws the percentage text, the progress circle and a level icon, and in the
 * cooling case writes the cooled figure. initData places an ad into the completion container.
 */
package com.app.tools.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.app.tools.base.BaseActivity
import com.jf.powersave.enjoys.ui.phonecool.PhoneCoolViewModel
import com.jj.wifi.starywf.R
import java.util.Random
import common.battery.core.core.core.core.BatteryInfo
import common.device.core.SpeedTester
import common.feature.core.AdHelper
import common.util.core.TitleBarHelper

/**
 * 显示电量与降温结果
 */
class BatteryActivity : BaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_battery

    override fun initView(savedInstanceState: Bundle?) {
        TitleBarHelper.setupTitleBar(this, findViewById<RelativeLayout>(R.id.rl_top))

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        // A type of 0 marks the no-optimization state; the observer below reads the same extra
        // again to decide whether to show a cooling result.
        var type = intent.getIntExtra("type", 0)
        if (type == 0) {
            findViewById<TextView>(R.id.tv_tip).setVisibility(View.GONE)
            findViewById<TextView>(R.id.tv_tem).setText("无可优化项目，稍后再来吧～")
            findViewById<ImageView>(R.id.iv_tip).setImageResource(R.mipmap.icon_no_optimize)
        }

        val viewModel = ViewModelProviders.of(this).get<PhoneCoolViewModel>(PhoneCoolViewModel::class.java)

        val power = viewModel.getBatteryInfo()

        // Bound to this activity's lifecycle, so the views are redrawn on every battery update
        // while the screen is active.
        power.observe(this, Observer<BatteryInfo> { battery ->
            val level = battery.level
            findViewById<TextView>(R.id.tv_electricity).text = battery.level.toString() + "%"
            findViewById<CircleProgressView>(R.id.circle_progress).setProgress(battery.level.toFloat(), true)
            // Icon bands are 0–4 low, 5–20, 21–50, 51–95 and above 95 full; for example 20 shows
            // icon_battery_20 and 21 shows icon_battery_50, while a negative level leaves the icon
            // unchanged.
            if (level >= 0 && level < 5) {
                findViewById<ImageView>(R.id.iv_electricity).setImageResource(R.mipmap.icon_battery_low)
            } else if (level in 5..20) {
                findViewById<ImageView>(R.id.iv_electricity).setImageResource(R.mipmap.icon_battery_20)
            } else if (level > 20 && level <= 50) {
                findViewById<ImageView>(R.id.iv_electricity).setImageResource(R.mipmap.icon_battery_50)
            } else if (level > 50 && level <= 95) {
                findViewById<ImageView>(R.id.iv_electricity).setImageResource(R.mipmap.icon_battery_95)
            } else if (level > 95) {
                findViewById<ImageView>(R.id.iv_electricity).setImageResource(R.mipmap.icon_battery_full)
            }
            var temperature = 0
            if (intent.getIntExtra("type", 0) != 0) {
                // The current temperature is truncated to an int: 30 to 40 inclusive gives 1 or 2,
                // above 40 gives 4 or 5, and below 30 gives 0. Because this runs on each update,
                // the shown figure can change.
                temperature = if (SpeedTester.getInstance().getTemperature().toInt() >= 30 &&
                    SpeedTester.getInstance().getTemperature().toInt() <= 40
                ) {
                    Random().nextInt(2) + 1
                } else if (SpeedTester.getInstance().getTemperature().toInt() > 40) {
                    Random().nextInt(2) + 4
                } else {
                    0
                }
                findViewById<TextView>(R.id.tv_tem).text = "成功降温" + temperature + "°C"
            }
        })
    }

    override fun initData() {
        val container: FrameLayout = findViewById<FrameLayout>(R.id.fl_container_complte)
        AdHelper.attachTo(this, container)
    }
}
