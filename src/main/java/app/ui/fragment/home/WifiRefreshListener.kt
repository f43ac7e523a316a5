/*
 * Pull-to-refresh reruns the fragment's WiFi check and ends the refresh animation as soon as that
 * call returns.
 */
package app.ui.fragment.home

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class WifiRefreshListener(private val fragment: HomeFragment) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.checkWifiPermission()
        refreshLayout.finishRefresh()
    }
}
