/*
 * Shows a result screen with a title bar, two result texts and a vertical list backed by
 * NetworkSpeedAdapter. initView reads the "from_statu" intent extra to choose the texts: code 5
 * fills in security-check texts, and code 6 shows the SpeedTester singleton's current speed with a
 * bandwidth tier from getBandwidthLevel. The back key and the back icon both close the activity.
 */
package com.calvetec.monitor

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netcheck.app.base.BaseActivity
import com.netinfo.model.NetworkItem
import com.jj.wifi.starywf.R
import core.adapter.main.NetworkSpeedAdapter
import core.ui.main.TitleBarHelper
import core.speed.main.SpeedTester

class NetworkCheckActivity : BaseActivity() {
    var adapter: NetworkSpeedAdapter? = null

    /**
     * The back key is consumed by finishing directly, so the superclass never receives it; every
     * other key uses the default dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun setLayoutId(): Int {
        return R.layout.layout_common_fl_recycler
    }

    override fun initData() {}

    override fun initView(bundle: Bundle?) {
        //调整头部
        TitleBarHelper.setupTitleBar(this, findViewById<RelativeLayout>(R.id.rl_com_title))

        // With the default of 1, or any code other than 5 or 6, the layout's own texts stay as
        // they are.
        val checkCode = intent.getIntExtra("from_statu", 0x01)

        if (checkCode == 5){
            findViewById<TextView>(R.id.tv_common_title).text="安全测试"
            findViewById<TextView>(R.id.tv_finish_context).text="检测完成"
            findViewById<TextView>(R.id.tv_style_ok).text="该网络未发生安全隐患"
        }else if (checkCode == 6){
            findViewById<TextView>(R.id.tv_common_title).text="网络测速"
            // The speed is read here and again inside getBandwidthLevel, so each text reflects the
            // tester's value at the time of its own call.
            findViewById<TextView>(R.id.tv_finish_context).text="${SpeedTester.getInstance().getSpeed()}MB/S"
            findViewById<TextView>(R.id.tv_style_ok).text="相当于${getBandwidthLevel()}MB带宽"

        }


        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(R.id.recycle_view).layoutManager = layoutManager
        adapter = NetworkSpeedAdapter(ArrayList())
        findViewById<RecyclerView>( R.id.recycle_view ).adapter=adapter
        // Child clicks are matched by view id, and only the start-test button of a row is handled.
        adapter!!.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getData()[position] as NetworkItem
            when (view.id) {
              R.id.btn_start_test -> {
                item.getItemId()
              }
            }

        }
        findViewById<ImageView>(R.id.iv_com_back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
        val data:ArrayList<Any> = ArrayList()
        adapter?.setList(data)

    }

    /***
     * 速度单位 MB/s
     */
    fun getBandwidthLevel():Int{
        // The speed is mapped onto a tier by open ranges; for example, a speed of 15 falls in the
        // 10–20 band and returns 100.
        val speed = SpeedTester.getInstance().getSpeed()
        if (speed>0 && speed<10){
            return 50
        }else
            if (speed>10 && speed<20){
                return 100
            }else
                if (speed>20 && speed<50){
                    return 200
                }else
                    if (speed>50 && speed<100){
                        return 500
                    }else
                        if (speed>100 && speed<150){
                            return 1000
                        }
        // Zero, negative or unmatched speeds give 0.
        return 0
    }

}
