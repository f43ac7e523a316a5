package app.wifi.ui.main

import com.wifi.tool.web.WebViewHelper
import app.network.speed.SpeedTestRunner
import app.base.click.ClickHandler

class  ItemClickAction16 (private val fragment: OnItemChildClickListener): ClickHandler.Callback {
    override fun onClick() {
        SpeedTestRunner.runAsync(fragment.requireActivity()) {
            // URL and title are fixed literals, so changing the target page means editing this
            // call.
            WebViewHelper.showWeb1(fragment.requireActivity(), "https://beian.miit.gov.cn/#/Integrated/recordQuery", "备案")
        }
    }
}
