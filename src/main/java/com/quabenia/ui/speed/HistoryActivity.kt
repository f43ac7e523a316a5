/*
 * initView builds an adapter whose rows bindSpeedRecord fills and gives it an empty view. It puts
 * the adapter on the RecyclerView with a vertical LinearLayoutManager and loads
 * HistoryRepository.list() once. initData does nothing, so the list shows only what was saved when
 * the screen opened. ResultActivity reuses bindSpeedRecord for its single record.
 */
package com.quabenia.ui.speed

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.BaseListAdapter
import com.jj.wifi.starywf.R
import com.quabenia.ui.base.BaseActivity
import speedapp.data.local.history.HistoryRepository
import speedapp.data.local.history.NetSpeedBean

/** Lists the saved speed tests. */
class HistoryActivity : BaseActivity() {
    override fun setLayoutId() = R.layout.activity_speed_history

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        val adapter = object : BaseListAdapter<NetSpeedBean, BaseListAdapter.Holder>(R.layout.item_speed_record) {
            override fun convert(holder: Holder, item: NetSpeedBean) = bindSpeedRecord(holder.itemView, item)
        }
        // Shown in place of rows when the loaded list is empty.
        adapter.setEmptyView(R.layout.layout_empty_view)
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@HistoryActivity)
            this.adapter = adapter
        }
        adapter.setList(HistoryRepository.list())
    }

    override fun initData() {}
}

/** Fills an item_speed_record view with one saved test. */
fun bindSpeedRecord(view: View, bean: NetSpeedBean) {
    // A null wifi name prints as nothing, leaving the double spaces between time and net type.
    view.findViewById<TextView>(R.id.tv_record_title).text = "${bean.time}  ${bean.wifiName ?: ""}  ${bean.netType}"
    view.findViewById<TextView>(R.id.tv_record_nds).text = "延迟 ${bean.nds}ms"
    // Values are printed as stored with the unit appended; no rounding or conversion happens here.
    view.findViewById<TextView>(R.id.tv_record_down).text = "下载 ${bean.downSpeed}MB/s"
    view.findViewById<TextView>(R.id.tv_record_up).text = "上传 ${bean.upSpeed}MB/s"
}
