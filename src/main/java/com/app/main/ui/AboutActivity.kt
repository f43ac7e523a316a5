/*
 * Shows the app's version name, prefixed with "V ", in the about screen's version field. The
 * screen loads no other data.
 */
package com.app.main.ui

import android.os.Bundle
import android.widget.TextView
import com.calvetec.monitor.base.BaseActivity
import com.jj.wifi.starywf.R
import common.util.core.AppUtils

class AboutActivity : BaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_about

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_version).text = "V " + AppUtils.getVersionName()
    }

    override fun initData() {}
}
