/*
 * Responds to a click by passing AdHelper.runAsync a block that shows a fixed URL with a fixed
 * title through WebViewHelper.
 */
package app.wifi.ui.main

import com.wifi.tool.web.WebViewHelper
import app.network.speed.AdHelper
import app.base.click.ClickHandler
import app.ui.fragment.home.HomeFragment

class BaClickListener(private val fragment: HomeFragment) : ClickHandler.Callback {
    override fun onClick() {
        AdHelper.runAsync(fragment.requireActivity()) {
            // requireActivity throws if the fragment is detached when this block runs.
            WebViewHelper.showWebUrl(fragment.requireActivity(), "https://beian.miit.gov.cn/#/Integrated/recordQuery", "备案")
        }
    }
}
