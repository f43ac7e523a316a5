/*
 * Shows a completion screen whose title, picture, texts and two bottom image tiles depend on the
 * integer extra "from_statu", then wires the back button and the two tiles. That tag is read once
 * in initView and drives both the layout branch and, later, what each tile click does, because the
 * click callbacks capture it. Extras "rubbishSize" and "deviceNum" are read only in their own
 * branches. Tile clicks open a follow-up screen for tags 6, 7 and 8, or the main screen for tag 8,
 * and finish this one.
 */
package com.cybelia.lkdmxs.scanresult

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.calvetec.monitor.MainActivity
import com.quabenia.app.feature.NetCheckFollowUpActivity
import com.quabenia.app.feature.SignalFollowUpActivity
import com.quabenia.app.feature.WifiGuardFollowUpActivity
import com.quabenia.app.base.BaseActivity
import com.jj.wifi.starywf.R

import org.jetbrains.anko.startActivity

import toolkit.ad.ext.runLater
import toolkit.ad.ext.show
import toolkit.common.utils.ClickHelper
import common.base.utils.SpUtils
import toolkit.common.utils.TitleBarHelper

class ResultActivity : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_result
    }

    override fun initData() {

    }

    /**
     * Every view change happens here in one pass: the title bar setup runs first, then the
     * tag-specific branch, then the listeners, so views the branch leaves alone keep their layout
     * defaults.
     */
    override fun initView(savedInstanceState: Bundle?) {
        val rlComTitle = findViewById<RelativeLayout>(R.id.rl_com_title)
        TitleBarHelper.setup(this, rlComTitle)
        TitleBarHelper.setLightStatusBar(this,  false)
        // A missing extra gives 1, the phone-optimisation text. The value is never reassigned, so
        // the click callbacks below see the same tag that chose the layout.
        var tag = intent.getIntExtra("from_statu", 1)
        //从微信专清进入时重置首次标记
        if (tag == 5) {
            SpUtils.put("isFirst", true)
            SpUtils.put("isFirst1", true)
        }

        // Tags 1, 4, 5 and any unknown value change only the title. Tags 2 and 3 also replace the
        // picture and texts. Tags 6 to 8 additionally set the images of the two tiles that the
        // click handlers act on.
        when (tag) {
            1 -> {
                findViewById<TextView>(R.id.tv_common_title).setText("手机优化完成")
            }
            2 -> {
                findViewById<TextView>(R.id.tv_common_title).setText("清理垃圾")
                findViewById<ImageView>(R.id.iv_finish_pic).setImageResource(R.mipmap.icon_clear)
                findViewById<TextView>(R.id.tv_finish_content).setText("清理完成")
                findViewById<TextView>(R.id.tv_finish_tip).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_finish_clear_size).visibility =
                    View.VISIBLE
                // A missing extra gives 0, which shows "0MB".
                val rubbishSize = intent.getIntExtra("rubbishSize", 0)
                // The shown figure is the extra times ten in Int arithmetic, so rubbishSize 3
                // becomes "30MB". A value above about 214 million would overflow and wrap.
                findViewById<TextView>(R.id.tv_finish_clear_size).setText(
                    (rubbishSize * 10).toString() + "MB"
                )
                updateResultHint()
            }
            3 -> {
                findViewById<TextView>(R.id.tv_common_title).setText("手机加速")
                findViewById<ImageView>(R.id.iv_finish_pic).setImageResource(R.mipmap.icon_test_finish)
                findViewById<TextView>(R.id.tv_finish_content).setText("手机已达到最佳状态")
                findViewById<TextView>(R.id.tv_finish_tip).setText("快来体验更多炫酷功能吧")
                updateResultHint()
            }
            4 -> {
                findViewById<TextView>(R.id.tv_common_title).setText("电池修复完成")
            }
            5 -> {
                findViewById<TextView>(R.id.tv_common_title).setText("微信专清完成")

            }
            6 -> {
                findViewById<TextView>(R.id.tv_common_title).setText("信号增强")
                findViewById<ImageView>(R.id.iv_finish_pic).setImageResource(R.mipmap.icon_signal_finish)
                findViewById<TextView>(R.id.tv_finish_content).setText("信号增强已开启")
                findViewById<TextView>(R.id.tv_finish_tip).setText("刷视频玩游戏更畅快")
                (findViewById<AppCompatImageView>(R.id.im_fnun_one)).setImageResource(R.mipmap.tou1)
                (findViewById<AppCompatImageView>(R.id.im_fun_two)).setImageResource(R.mipmap.tou2)
            }
            7 -> {
                findViewById<TextView>(R.id.tv_common_title).setText("防蹭网检测")
                findViewById<ImageView>(R.id.iv_finish_pic).setImageResource(R.mipmap.icon_netwro_finish)
                findViewById<TextView>(R.id.tv_finish_content).setText("处理成功")
                // A missing extra gives 0, so the tip still renders with a count of 0.
                val num = intent.getIntExtra("deviceNum", 0)
                // The count and its unit are wrapped in a font tag and parsed as HTML, so only
                // that part takes colour #ffffff. For example, deviceNum 2 renders as 已成功清理2台蹭网设备
                // with "2台" in that colour.
                findViewById<TextView>(R.id.tv_finish_tip).setText(
                    Html.fromHtml(
                        "已成功清理<font color='#ffffff'>$num" + "台</font>蹭网设备")
                )
                (findViewById<AppCompatImageView>(R.id.im_fnun_one)).setImageResource(R.mipmap.tou4)
                (findViewById<AppCompatImageView>(R.id.im_fun_two)).setImageResource(R.mipmap.tou5)
            }
            8 -> {
                //WiFi保镖
                findViewById<TextView>(R.id.tv_common_title).setText("WiFi保镖")
                findViewById<ImageView>(R.id.iv_finish_pic).setImageResource(R.mipmap.icon_safe_finish)
                findViewById<TextView>(R.id.tv_finish_content).setText("优化成功")
                findViewById<TextView>(R.id.tv_finish_tip).setText("已开启WiFi保镖模式")
                (findViewById<AppCompatImageView>(R.id.im_fnun_one)).setImageResource(R.mipmap.tou3)
                (findViewById<AppCompatImageView>(R.id.im_fun_two)).setImageResource(R.mipmap.tou6)
            }

            else -> {
                // The fallback shows the same title as tag 4.
                findViewById<TextView>(R.id.tv_common_title).setText("电池修复完成")
            }
        }
        findViewById<ImageView>(R.id.iv_com_back).setOnClickListener { finish() }
        show(findViewById<FrameLayout>(R.id.fl_g_a))
        // The first tile reacts only for tags 6, 7 and 8, each starting its own follow-up screen
        // and then finishing this one. For other tags the deferred block matches no branch and the
        // click has no visible effect.
        ClickHelper.setOnClick(
            (findViewById<AppCompatImageView>(R.id.im_fnun_one)),
            object : ClickHelper.OnClickCallback {
                override fun onClick() {
                    this@ResultActivity.runLater {
                        when (tag) {
                            6 -> {
                                startActivity<SignalFollowUpActivity>()
                                finish()
                            }
                            7 -> {
                                startActivity<NetCheckFollowUpActivity>()
                                finish()
                            }
                            8 -> {
                                startActivity<WifiGuardFollowUpActivity>()
                                finish()
                            }
                        }

                    }
                }
            })
        // The second tile acts only for tag 8, opening the main screen and finishing this one.
        // Tags 6 and 7 also set an image on this tile, but clicking it does nothing for them.
        ClickHelper.setOnClick(
            (findViewById<AppCompatImageView>(R.id.im_fun_two)),
            object : ClickHelper.OnClickCallback {
                override fun onClick() {
                    this@ResultActivity.runLater {
                        if (tag == 8) {
                            startActivity<MainActivity>()
                            finish()
                        }

                    }
                }
            })
    }

    fun updateResultHint() {

    }
}
