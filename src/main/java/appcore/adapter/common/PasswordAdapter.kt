/*
 * Lists saved WiFi passwords, one per row, showing a PasswordInfo's remarks, network name and
 * password.
 */
package appcore.adapter.common

import android.app.Activity
import android.widget.TextView
import app.list.BaseListAdapter
import com.jj.wifi.starywf.R
import com.wifi.bean.PasswordInfo

class PasswordAdapter(context: Activity) :
    BaseListAdapter<PasswordInfo, BaseListAdapter.Holder>(R.layout.item_password) {
    init {
        // Both copy icons and the delete and edit labels report to the child-click listener, which
        // tells them apart by view id.
        addChildClickViewIds(R.id.iv_copy_password, R.id.iv_copy_wifi_name, R.id.tv_delete, R.id.tv_edit)
    }

    override fun convert(holder: Holder, item: PasswordInfo) {
        holder.getView<TextView>(R.id.tv_remarks).text = item.remarks
        holder.getView<TextView>(R.id.tv_wifi_name).text = item.name
        holder.getView<TextView>(R.id.tv_password).text = item.password
    }
}
