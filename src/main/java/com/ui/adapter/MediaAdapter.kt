/*
 * Each row shows the uri's image through Glide tied to the activity, the name, and iv_select
 * selected as the item's flag. A changed flag shows once the row is bound again.
 */
package com.ui.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.list.BaseListAdapter
import com.bumptech.glide.Glide
import com.jj.wifi.starywf.R
import com.media.data.MediaFile

class MediaAdapter(private val context: Activity) : BaseListAdapter<MediaFile, BaseListAdapter.Holder>(R.layout.item_media) {

    override fun convert(holder: Holder, item: MediaFile) {
        Glide.with(context).load(item.uri).into(holder.getView(R.id.iv_cover))
        holder.getView<TextView>(R.id.tv_name).text = item.name
        holder.getView<View>(R.id.iv_select).isSelected = item.isSelected()
    }
}
