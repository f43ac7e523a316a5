/*
 * Home-screen listeners that each open one screen. Every listener goes through open(), which hands
 * the launch to AdHelper.runAsync, so the activity starts only when runAsync invokes the block and
 * never directly on the click.
 */
package app.ui.fragment.home

import android.app.Activity
import app.base.click.ClickHandler
import app.network.speed.AdHelper
import com.calvetec.monitor.DetectionActivity
import com.calvetec.monitor.SafeCheckActivity
import com.calvetec.monitor.WifiOptimizeActivity
import com.quabenia.ui.speed.SpeedTestActivity
import org.jetbrains.anko.internals.AnkoInternals

/**
 * requireActivity() is read once to pass to runAsync and again when the block runs. If the
 * fragment is no longer attached by then, it throws IllegalStateException. The launch carries no
 * extras.
 */
private fun open(fragment: HomeFragment, clazz: Class<out Activity>) = AdHelper.runAsync(fragment.requireActivity()) {
    AnkoInternals.internalStartActivity(fragment.requireActivity(), clazz, emptyArray())
}

class WifiSafeClickListener(private val fragment: HomeFragment) : ClickHandler.Callback {
    override fun onClick() = open(fragment, SafeCheckActivity::class.java)
}

class HomeWfyhClickListener(private val fragment: HomeFragment) : ClickHandler.Callback {
    override fun onClick() = open(fragment, WifiOptimizeActivity::class.java)
}

class WifiPermissionCallback(private val fragment: HomeFragment) : ClickHandler.Callback {
    override fun onClick() = open(fragment, SpeedTestActivity::class.java)
}

class DcyjClickListener(private val fragment: HomeFragment) : ClickHandler.Callback {
    override fun onClick() = open(fragment, DetectionActivity::class.java)
}
