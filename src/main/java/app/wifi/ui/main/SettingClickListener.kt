/*
 * Responds to a click by passing AdHelper.runAsync a block that starts SettingsActivity from the
 * fragment's activity.
 */
package app.wifi.ui.main

import com.app.main.ui.SettingsActivity
import app.network.speed.AdHelper
import org.jetbrains.anko.internals.AnkoInternals
import app.base.click.ClickHandler
import app.ui.fragment.home.HomeFragment

class SettingClickListener(private val fragment: HomeFragment) : ClickHandler.Callback {
    override fun onClick() {
        AdHelper.runAsync(fragment.requireActivity()) {
            // The empty array starts SettingsActivity without extras, and requireActivity throws
            // if the fragment is detached.
            AnkoInternals.internalStartActivity(fragment.requireActivity(), SettingsActivity::class.java, emptyArray())
        }
    }
}
