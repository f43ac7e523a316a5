/*
 * Responds to a click by passing AdHelper.runAsync a block that starts CoolingActivity from the
 * fragment's activity.
 */
package app.wifi.ui.main

import com.app.tools.ui.CoolingActivity
import app.network.speed.AdHelper
import org.jetbrains.anko.internals.AnkoInternals
import app.base.click.ClickHandler
import app.ui.fragment.home.HomeFragment

class HomeCoolClickListener(private val fragment: HomeFragment) : ClickHandler.Callback {
    override fun onClick() {
        AdHelper.runAsync(fragment.requireActivity()) {
            // The activity is looked up again inside the block, so a detached fragment makes
            // requireActivity throw.
            AnkoInternals.internalStartActivity(fragment.requireActivity(), CoolingActivity::class.java, emptyArray())
        }
    }
}
