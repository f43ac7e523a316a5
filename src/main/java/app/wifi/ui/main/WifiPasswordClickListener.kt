/*
 * Responds to a click by passing AdHelper.runAsync a block that starts PasswordListActivity from
 * the fragment's activity.
 */
package app.wifi.ui.main

import com.calvetec.monitor.PasswordListActivity
import app.network.speed.AdHelper
import org.jetbrains.anko.internals.AnkoInternals
import app.base.click.ClickHandler
import app.ui.fragment.home.HomeFragment

class WifiPasswordClickListener(private val fragment: HomeFragment) : ClickHandler.Callback {
    override fun onClick() {
        AdHelper.runAsync(fragment.requireActivity()) {
            // The Intent carries no extras, and requireActivity throws if the fragment has
            // detached when this block runs.
            AnkoInternals.internalStartActivity(fragment.requireActivity(), PasswordListActivity::class.java, emptyArray())
        }
    }
}
