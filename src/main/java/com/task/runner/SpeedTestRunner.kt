package com.task.runner

import android.app.Activity
import android.widget.FrameLayout
import com.feature.helper.PageHelper

object SpeedTestRunner {
    fun runOnBackground(activity: Activity, block: () -> Unit) = PageHelper.runAction(activity, block)

    fun runBatch(activity: Activity, count: Int, block: () -> Unit) = PageHelper.confirmDelete(activity, count, block)

    fun start(activity: Activity, container: FrameLayout) = PageHelper.loadInto(activity, container)
}
