/*
 * Shows one scanned WiFi network per row. Each row shows the SSID and then either a connected
 * label or a connect button, depending on isConnected. Taps on the connect button go to the
 * adapter's child-click listener.
 */
package app.adapter.home

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.list.BaseListAdapter
import com.jj.wifi.starywf.R
import com.wifi.model.WifiBean

class WifiListAdapter(context: FragmentActivity) : BaseListAdapter<WifiBean, BaseListAdapter.Holder>(R.layout.item_wifi) {
    init {
        // This runs in init, so every holder created later gets the listener. The listener tells
        // rows apart by the position it receives.
        addChildClickViewIds(R.id.tv_wifi_connect)
    }

    override fun convert(holder: Holder, item: WifiBean) {
        holder.getView<TextView>(R.id.tv_wifi_ssid).text = item.getSsid()
        holder.getView<View>(R.id.tv_wifi_connected).visibility = if (item.isConnected) View.VISIBLE else View.GONE
        holder.getView<View>(R.id.tv_wifi_connect).visibility = if (item.isConnected) View.GONE else View.VISIBLE
    }
}
