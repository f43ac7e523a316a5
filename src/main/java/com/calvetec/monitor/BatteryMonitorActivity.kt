/*
 * Shows a battery status screen, fed by LiveData from a BatteryViewModel. One observer draws
 * health, voltage, temperature, charge count and current, and only redraws when the battery
 * percentage changes. A second observer writes the charging or discharging text, using the
 * percentage the first one stored. Both observers share the charging and percent fields, while an
 * ad container and a back button are set up alongside them.
 */
package com.calvetec.monitor

import android.content.Context
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.app.viewmodel.BatteryViewModel
import com.app.ui.base.BaseActivity
import com.entity.battery.BatteryChargeState
import com.entity.battery.BatteryInfo
import com.jj.wifi.starywf.R
import common.ad.loader.AdHelper
import common.util.helper.PrefsHelper
import common.util.helper.TitleBarHelper
import widget.ext.resource.applyBackgroundResource
import widget.ext.resource.applyImageResource
import kotlin.math.abs

class BatteryMonitorActivity : BaseActivity() {
    private var charging: Boolean = false
    /**
     * Stays -1 until the first BatteryInfo arrives, so that first update always passes the
     * inequality check in onChanged; any charge text written before then shows -1.
     */
    private var percent: Int = -1
    override fun setLayoutId():Int {
        return R.layout.activity_battery_monitor
    }

    override fun initData() {

    }


    override fun initView(savedInstanceState: Bundle?) {
        val titleBarLayout = findViewById<ConstraintLayout>(R.id.rl_top)
        TitleBarHelper.fitStatusBar(this, titleBarLayout)
        TitleBarHelper.setStatusBarMode(this, true)

        // ViewModelProviders.of(this) ties the ViewModel to this activity, and both observers are
        // bound to its lifecycle.
        val model = ViewModelProviders.of(this).get(BatteryViewModel::class.java)
        model.batteryInfoLiveData().observe(this, object :
            Observer<BatteryInfo> {
            override fun onChanged(t: BatteryInfo) {
                // The whole block is gated on a change of percentage, so if percent stays at 80
                // while temperature or voltage change, none of the fields below are refreshed.
                if (percent != t.percent) {
                    percent = t.percent
                    // BATTERY_HEALTH_GOOD gets the top label and BATTERY_HEALTH_COLD the second
                    // label, both with the good background and icon; every other health value
                    // falls to the poor label and drawables.
                    if (t.batteryHealth == BatteryManager.BATTERY_HEALTH_GOOD){
                        findViewById<TextView>(R.id.tv_health).text = "优秀"
                        findViewById<TextView>(R.id.tv_healthy_state).text = "优秀"

                        findViewById<LinearLayout>(R.id.ll_health).applyBackgroundResource(R.drawable.bg_health_good)
                        findViewById<ImageView>(R.id.iv_healthy).applyImageResource(R.mipmap.icon_health_good)
                    }else if (t.batteryHealth == BatteryManager.BATTERY_HEALTH_COLD){
                        findViewById<TextView>(R.id.tv_health).text = "良好"
                        findViewById<TextView>(R.id.tv_healthy_state).text = "良好"

                        findViewById<LinearLayout>(R.id.ll_health).applyBackgroundResource(R.drawable.bg_health_good)
                        findViewById<ImageView>(R.id.iv_healthy).applyImageResource(R.mipmap.icon_health_good)
                    }else {
                        findViewById<TextView>(R.id.tv_health).text = "较差"
                        findViewById<TextView>(R.id.tv_healthy_state).text = "较差"

                        findViewById<LinearLayout>(R.id.ll_health).applyBackgroundResource(R.drawable.bg_health_poor)
                        findViewById<ImageView>(R.id.iv_healthy).applyImageResource(R.mipmap.icon_health_poor)
                    }

                    // The count is read from preferences under this key on each refresh and
                    // suffixed with a unit character; it is not derived from BatteryInfo.
                    findViewById<TextView>(R.id.tv_charging_count).text = PrefsHelper.getValue("open_power_charging_count") + "次"
                    findViewById<TextView>(R.id.tv_voltage).text = t.batteryVoltage
                    findViewById<TextView>(R.id.tv_temp).text = "${t.batteryTem}°C"

                    val mBatteryManager =
                        getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
                    if (Build.VERSION.SDK_INT >= 21) {
                        val current =
                            mBatteryManager!!.getLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW) //获取当前电流
                        // CURRENT_NOW is in microamperes and may be negative; long division by
                        // 1000 comes before abs, so -1,250,400 becomes -1250 and is shown as
                        // 1250mA.
                        findViewById<TextView>(R.id.tv_electricity).text = "${abs(current / 1000)}mA"
                    }
                }
            }
        })

        model.chargeStateLiveData().observe(this, object :
            Observer<BatteryChargeState> {
            override fun onChanged(t: BatteryChargeState) {
                // Every charge-state update rewrites both texts, even if isConnected is unchanged,
                // and reuses whatever percent was last stored.
                charging = t.isConnected
                if (charging) {
                    findViewById<TextView>(R.id.tv_percent).text = "正在充电：${percent}%"
                    findViewById<TextView>(R.id.tv_charging_way).text = "充电中"
                } else {
                    findViewById<TextView>(R.id.tv_percent).text = "正在放电：${percent}%"
                    findViewById<TextView>(R.id.tv_charging_way).text = "放电中"
                }
            }
        })

        val ad = findViewById<FrameLayout>(R.id.fl_a_conta)
        // The ad is loaded into the fl_a_conta container once, when the view is set up.
        AdHelper.loadInto(this, ad)

        // Tapping the back icon only finishes this activity.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

    }

}
