/*
 * Hosts the home fragment under a dark-font status bar and opens the charge-wait screen when the
 * battery view model reports a new connection. initView builds the fragment, installs it, then
 * subscribes to the connection state. The connected flag turns each emission into an edge check,
 * so only a false-to-true change starts ChargeWaitActivity. Back must be pressed twice within the
 * interval to finish.
 */
package com.calvetec.monitor2

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.calvetec.monitor.ChargeWaitActivity
import com.app.viewmodel.BatteryViewModel
import com.gyf.immersionbar.ImmersionBar
import com.fenlaro.app.splash.SplashActivity
import com.calvetec.monitor.base.BaseActivity
import com.devicestate.model.BatteryChargeState
import app.ui.fragment.home.HomeFragment
import com.jj.wifi.starywf.R

class MainActivity : BaseActivity() {
    /**
     * Zero puts the first back press outside the interval, so it always shows the toast.
     */
    private var lastBackPressTime = 0L
    private val backPressInterval = 2000L // 两次按下返回键的时间间隔（毫秒）
    private val handler = Handler()
    /**
     * Starts false, so a first emission that is already connected opens the charge-wait screen,
     * while a disconnected one does nothing.
     */
    private var connected: Boolean = false
    private var homeFragment: HomeFragment? = null

    override fun setLayoutId(): Int = R.layout.jhuqbw_activity_main

    override fun initView(savedInstanceState: Bundle?) {
        // A restored instance restarts the app from the splash screen in a fresh task
        if (savedInstanceState != null) {
            val intent = Intent(this, SplashActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
        if (homeFragment == null) {
            homeFragment = HomeFragment()
        }
        // Must run after homeFragment is created above, because the fragment transaction asserts it
        // is non-null.
        setupStatusBarAndFragment()
        observeConnection()
    }

    override fun initData() {

    }

    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // Example: presses at 10000 and 11500 ms differ by 1500, not above 2000, so the second one
        // finishes. A press at 12500 after 10000 would instead show the toast again and restart
        // the window.
        if (currentTime - lastBackPressTime > backPressInterval) {
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show()
            lastBackPressTime = currentTime
        } else {
            finish() // 第二次按下返回键，退出应用
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    private fun observeConnection() {
        ViewModelProviders.of(this).get(BatteryViewModel::class.java)
            .connectionState.observe(this, Observer<BatteryChargeState> {
                if (connected != it.isConnected) {
                    connected = it.isConnected
                    if (it.isConnected) {
                        startActivity(Intent(this@MainActivity, ChargeWaitActivity::class.java))
                    }
                }
            })
    }

    private fun setupStatusBarAndFragment() {
        val barConfig = ImmersionBar.with(this).statusBarDarkFont(true)
        barConfig.init()
        val transaction = supportFragmentManager.beginTransaction()
        // Replace removes whatever is already in the container, so running setup again does not
        // stack home fragments.
        transaction.replace(R.id.docWalker, homeFragment!!)
        transaction.commit()
    }
}
