/*
 * Records one charge entry and then closes. Setup sets a stored flag, adds one to a stored open
 * counter and starts observing battery info from the view model. Each battery update saves a
 * record with the current time and percent, then finishes the activity.
 */
package com.calvetec.monitor

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProviders
import com.calvetec.monitor.base.BaseActivity
import com.app.viewmodel.BatteryViewModel
import com.jj.wifi.starywf.R
import common.util.helper.ChargeRecordManager
import common.util.helper.SpUtils
import common.util.helper.TitleBarHelper

class ChargeWaitActivity : BaseActivity() {

    override fun initView(savedInstanceState: Bundle?) {
        SpUtils.put("isFirst1", true)
        val rl_battery = findViewById<RelativeLayout>(R.id.rl_battery)
        TitleBarHelper.setup(this, rl_battery)
        // The counter is read and written back plus one, so every time this screen is set up the
        // count goes up by one.
        SpUtils.put("open_power_charging_count", SpUtils.getInt("open_power_charging_count") + 1)

        val viewModel = ViewModelProviders.of(this).get(BatteryViewModel::class.java)
        // The screen stays open only until the view model delivers a battery value, because the
        // first update saves a record and calls finish().
        viewModel.batteryInfo.observe(this@ChargeWaitActivity, androidx.lifecycle.Observer { batteryInfo ->
            val time = System.currentTimeMillis()
            ChargeRecordManager.saveRecord(time, batteryInfo.percent)
            finish()
        })
    }

    override fun initData() {
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_charge_wait
    }
}
