/*
 * Shows each NetworkItem's name and registers btn_start_test for child clicks. The data is typed
 * Any, so any entry that is not a NetworkItem throws ClassCastException when bound.
 */
package core.adapter.main

import android.widget.TextView
import app.list.BaseListAdapter
import com.jj.wifi.starywf.R
import com.netinfo.model.NetworkItem

class NetworkSpeedAdapter(data: MutableList<Any>) :
    BaseListAdapter<Any, BaseListAdapter.Holder>(R.layout.item_network_speed, data) {
    init {
        addChildClickViewIds(R.id.btn_start_test)
    }

    override fun convert(holder: Holder, item: Any) {
        holder.getView<TextView>(R.id.tv_item_name).text = (item as NetworkItem).name
    }
}
