package com.feature.helper

import android.app.Activity
import android.app.AlertDialog
import android.widget.FrameLayout
import common.ads.helper.showBanner
import common.ads.helper.showFullScreenAd

object PageHelper {
    /** Ad gate (stand-in): runs [block] at once. */
    fun runAction(activity: Activity, block: () -> Unit) = showFullScreenAd(activity, block)

    /** Asks before deleting [count] files; [onConfirm] runs only on "删除". */
    fun confirmDelete(activity: Activity, count: Int, onConfirm: () -> Unit) {
        AlertDialog.Builder(activity)
            .setMessage("确定删除选中的${count}个文件吗？")
            .setPositiveButton("删除") { _, _ -> onConfirm() }
            .setNegativeButton("取消", null)
            .show()
    }

    /** Ad banner (stand-in): leaves the container empty. */
    fun loadInto(activity: Activity, container: FrameLayout) = showBanner(container)
}
