/*
 * Fills calendar cells: -1 shows blank, and a day in ChargeRecordManager.monthDays() gets green
 * with white text, while others are transparent with dark gray. Those days are read once when the
 * adapter is built, so later records need a new adapter.
 */
package common.adapter.calendar

import android.graphics.Color
import android.widget.TextView
import app.list.BaseListAdapter
import com.jj.wifi.starywf.R
import common.util.helper.ChargeRecordManager

/** Month calendar cells: a day number (-1 = empty cell), days with a charge record marked. */
class BaseViewHolderAdapter : BaseListAdapter<Int, BaseListAdapter.Holder>(R.layout.item_calendar_day) {
    private val recordDays = ChargeRecordManager.monthDays()

    override fun convert(holder: Holder, item: Int) {
        val day = holder.getView<TextView>(R.id.tv_day)
        val marked = item in recordDays
        day.text = if (item == -1) "" else item.toString()
        day.setBackgroundColor(if (marked) Color.rgb(0x43, 0xA0, 0x47) else Color.TRANSPARENT)
        day.setTextColor(if (marked) Color.WHITE else Color.DKGRAY)
    }
}
