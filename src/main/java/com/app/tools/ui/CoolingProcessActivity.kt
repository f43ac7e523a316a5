/*
 * initView sets circle_progress to 100; initData posts done, which 3000 ms later sets result 301,
 * opens BatteryActivity with "type" 1 and finishes this screen.
 */
package com.app.tools.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.app.tools.base.BaseActivity
import com.jj.wifi.starywf.R

/** The cooling run: fills the ring, then reports 301 and shows the result. */
class CoolingProcessActivity : BaseActivity() {
    private val handler = Handler(Looper.getMainLooper())
    private val done = Runnable {
        setResult(301)
        startActivity(Intent(this, BatteryActivity::class.java).putExtra("type", 1))
        finish()
    }

    override fun setLayoutId(): Int = R.layout.activity_cooling_process

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<CircleProgressView>(R.id.circle_progress).setProgress(100f, true)
    }

    override fun initData() {
        handler.postDelayed(done, 3000)
    }

    override fun onDestroy() {
        // Removing the pending runnable keeps a screen closed early from still opening
        // BatteryActivity.
        handler.removeCallbacks(done)
        super.onDestroy()
    }
}
