/*
 * Responds to a click by passing AdHelper.runAsync a block that starts ChargingStatusActivity from
 * the fragment's activity.
 */
package app.wifi.ui.main

import com.calvetec.monitor.ChargingStatusActivity
import app.network.speed.AdHelper
import org.jetbrains.anko.internals.AnkoInternals
import app.base.click.ClickHandler
import app.ui.fragment.home.HomeFragment

class ChargeHistoryClickListener(private val fragment: HomeFragment) : ClickHandler.Callback {
    override fun onClick() {
        AdHelper.runAsync(fragment.requireActivity()) {
            // The empty array means the Intent carries no extras, and requireActivity throws if
            // the fragment has detached by now.
            AnkoInternals.internalStartActivity(fragment.requireActivity(),ChargingStatusActivity::class.java, emptyArray())
        }
    }
}
