/*
 * The NetSpeedBean passed as the serializable extra "netspeetbean" fills the ll_record view
 * through bindSpeedRecord; back closes the screen.
 */
package com.quabenia.ui.speed

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.jj.wifi.starywf.R
import com.quabenia.ui.base.BaseActivity
import speedapp.data.local.history.NetSpeedBean

/** Shows the speed test passed as "netspeetbean". */
class ResultActivity : BaseActivity() {
    override fun setLayoutId() = R.layout.activity_speed_result

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        (intent.getSerializableExtra("netspeetbean") as? NetSpeedBean)?.let {
            bindSpeedRecord(findViewById<View>(R.id.ll_record), it)
        }
    }

    override fun initData() {}
}
