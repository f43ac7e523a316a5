package app.wifi.ui.main

import com.app.tools.ui.CoolingActivity
import app.network.speed.SpeedTestRunner
import support.ui.activity.launch.ActivityStarter
import app.base.click.ClickHandler

class  ItemClickAction1 (private val fragment: OnItemChildClickListener): ClickHandler.Callback {
    override fun onClick() {
        // The screen opens only when runAsync invokes this block; nothing opens if it never does.
        SpeedTestRunner.runAsync(fragment.requireActivity()) {
            ActivityStarter.start(fragment.requireActivity(), CoolingActivity::class.java, emptyArray())
        }
    }
}
