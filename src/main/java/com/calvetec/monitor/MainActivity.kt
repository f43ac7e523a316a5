/*
 * Shows the home screen: on setup it sets two SpHelper flags to true, switches the status bar to
 * light icons and puts a HomeFragment into the container.
 */
package com.calvetec.monitor

import android.os.Bundle
import app.common.util.SpHelper
import app.ui.fragment.home.HomeFragment
import com.calvetec.monitor.base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.jj.wifi.starywf.R

class MainActivity : BaseActivity() {
    var mainFragment: HomeFragment? = null
    override fun setLayoutId(): Int = R.layout.activity_monitor_main
    override fun initView(savedInstanceState: Bundle?) {
        SpHelper.put("isFirst", true)
        SpHelper.put("isFirst1", true)
        ImmersionBar.with(this).statusBarDarkFont(false).init()
        if (mainFragment == null) mainFragment = HomeFragment()
        // replace removes any fragment already in R.id.container, so only the home fragment is
        // left there.
        supportFragmentManager.beginTransaction().replace(R.id.container, mainFragment!!).commit()
    }

    override fun initData() {}
}
