/*
 * Shows the charging status screen and a calendar of the current month. Battery updates set the
 * percent label and progress bar. Charge-state updates use the stored percent to show either a
 * full-charge message or a time estimate. Setup also loads an ad into a container and wires the
 * back button. It fills a 7-column grid with leading -1 placeholders and then the day numbers of
 * the month.
 */
package com.calvetec.monitor

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.monitor.base.BaseActivity
import com.app.viewmodel.BatteryViewModel
import com.custom.view.BatteryProgressView
import com.jj.wifi.starywf.R
import common.ad.loader.AdLoader
import common.adapter.calendar.BaseViewHolderAdapter
import common.util.helper.ChargeRecordManager
import common.util.helper.SpUtils
import common.util.helper.TitleBarHelper
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

class ChargingStatusActivity : BaseActivity() {

    /**
     * Holds the latest connection flag from chargeState and is read only inside that same
     * observer.
     */
    private var connected: Boolean = false
        set(value) {
            field = value
        }
        get() = field

    /**
     * The starting value of -1 cannot match a real reading, so the first battery update always
     * refreshes the views.
     */
    private var percent = -1
        set(value) {
            field = value
        }
        get() = field

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        val rl_top = findViewById<ConstraintLayout>(R.id.rl_top)
        TitleBarHelper.setup(this, rl_top)
        TitleBarHelper.setLightStatusBar(this, true)
        SpUtils.put("isFirst1", true)
        SpUtils.put("isFirst", true)
        val viewModel = ViewModelProviders.of(this).get(BatteryViewModel::class.java)
        viewModel.batteryInfo.observe(this@ChargingStatusActivity, androidx.lifecycle.Observer { batteryInfo ->
            if (percent != batteryInfo.percent) {
                percent = batteryInfo.percent
                findViewById<TextView>(R.id.tv_percent).text = "${percent}%"
                findViewById<BatteryProgressView>(R.id.battery3).setProgress(percent)
            }
        })
        // The estimate uses the percent stored when the charge-state event arrives and is not
        // redrawn when only the percent changes.
        viewModel.chargeState.observe(this@ChargingStatusActivity, androidx.lifecycle.Observer { state ->
            connected = state.isConnected
            if (connected) {
                if (percent == 100) {
                    findViewById<TextView>(R.id.tv_time).text = "已充满"
                } else {
                    // Allows 10 minutes for each remaining percent. At 40% that is 60 × 10 / 60 =
                    // 10 hours, shown as 10小时0分钟.
                    findViewById<TextView>(R.id.tv_time).text =
                        "预计需要${formatDuration((100 - percent) * 10.toFloat() / 60)}充满"
                }
            } else {
                if (percent == 100) {
                    findViewById<TextView>(R.id.tv_time).text = "已充满"
                } else {
                    // Applies the same 10 minutes per percent to the charge that is left. At 45%
                    // that is 450 / 60 = 7.5 hours, shown as 7小时30分钟.
                    findViewById<TextView>(R.id.tv_time).text =
                        "预计可用${formatDuration(percent * 10.toFloat() / 60)}"
                }
            }
        })

        val fl_a_conta = findViewById<FrameLayout>(R.id.fl_a_conta)
        AdLoader.loadAd(this, fl_a_conta)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // There are seven columns, one for each weekday, so each row of the list is one week.
        findViewById<RecyclerView>(R.id.recycle_view).layoutManager = GridLayoutManager(this@ChargingStatusActivity, 7)
        val adapter = BaseViewHolderAdapter()
        findViewById<RecyclerView>(R.id.recycle_view).adapter = adapter
        val c = Calendar.getInstance() //日历对象
        c.time = Date() //设置当前日期
        // Calendar.MONTH starts at zero, so one is added to get the usual month number for the
        // header.
        val month = c[Calendar.MONTH] + 1
        // The header day count is the size of the list returned by
        // ChargeRecordManager.monthDays().
        findViewById<TextView>(R.id.tv_month).text = "${month}月健康充电${ChargeRecordManager.monthDays().size}天"
        val daysInMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH)
        // Moves to the first day of the month so that DAY_OF_WEEK gives the weekday the month
        // starts on.
        c[Calendar.DATE] = c.getActualMinimum(Calendar.DAY_OF_MONTH)
        val intWeek = c[Calendar.DAY_OF_WEEK]
        val dataList = mutableListOf<Int>()
        // Placeholder cells before the first day of the month
        for (i in 0..intWeek - 1) {
            // Skipping i = 0 adds intWeek - 1 placeholders. Calendar weekdays run from 1 (Sunday)
            // to 7. A month starting on Wednesday (4) gets three blanks, so day 1 falls in the
            // fourth cell.
            if (i > 0)
                dataList.add(-1)
        }
        for (i in 1..daysInMonth) {
            dataList.add(i)
        }
        adapter.setNewData(dataList)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_charging_status
    }

    /**
     * 格式化显示时长
     */
    fun formatDuration(data: Float): String {
        // Splits fractional hours into whole hours and minutes and cuts off both parts. abs
        // removes any minus sign, so -1.25 gives 1小时15分钟.
        return "${abs(data.toInt())}小时${abs(((data - data.toInt()) * 60).toInt())}分钟"
    }

}
