/*
 * Builds a settings screen where each row wired in initView runs its action only through
 * AdHelper.checkAgreement, which opens pages, web views, dialogs or an update check. The update
 * row sends a config request through the UpdateChecker presenter, and getPresenterData observes
 * the presenter's updates LiveData to show an UpdateDialog or a toast. The two account rows chain
 * confirm dialogs that end by posting exitRunnable on delayHandler. After 3000 ms that runnable
 * clears the handler, marks RunningState as not running and exits the app. Dialogs are kept in
 * fields and built on first use.
 */
package com.app.main.ui

import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView

import com.app.viewmodel.UpdateChecker
import com.google.gson.Gson
import com.app.main.web.WebHelper
import com.app.main.base.BaseActivity
import com.config.bean.ConfigRequest
import com.config.bean.ConfigResult
import com.config.bean.VersionInfo
import com.jj.wifi.starywf.R
import com.umeng.analytics.MobclickAgent

import common.helper.core.AdHelper
import common.widget.core.ConfirmDialog
import common.widget.core.RevokeAgreementDialog
import common.widget.core.TitleBarHelper
import app.dialog.common.UpdateDialog
import common.util.core.AppInit
import common.util.core.AppManager
import common.util.core.AppUtils
import common.util.core.ChannelUtil
import common.util.core.SpUtils
import common.util.core.ToastUtil
import common.util.core.VersionComparator
import common.util.core.ViewClickHelper
import common.config.core.RecommendSettings
import common.config.core.RunningState

import androidx.lifecycle.Observer
import org.jetbrains.anko.internals.AnkoInternals
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SettingsActivity : BaseActivity<UpdateChecker>() {
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Carries the delayed exitRunnable that the account dialogs post.
     */
    private var delayHandler: Handler = Handler(Looper.getMainLooper())

    override fun setLayoutId(): Int {
        return R.layout.activity_more_setting3
    }

    /**
     * Clears any other pending posts on delayHandler before exiting, so a second queued exit
     * cannot run after the first has started.
     */
    private val exitRunnable = Runnable {
        delayHandler.removeCallbacksAndMessages(null)
        RunningState.setRunning(false)
        AppManager.getInstance().exitApp()
    }
    /**
     * Each dialog field is created once and then reused, so repeated taps show the same instance.
     */
    private var revokeDialog: ConfirmDialog? = null
    private var logoutDialog: ConfirmDialog? = null
    private var deleteUserDialog: RevokeAgreementDialog? = null

    /**
     * The back arrow closes the screen directly, without the agreement check used by the other
     * rows.
     */
    override fun initData() {
        findViewById<ImageView>(R.id.iv_pro_back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Both flags are written as true every time this screen builds its views.
        SpUtils.put("isFirst",true)
        SpUtils.put("isFirst1",true)
        AppInit.init()
        TitleBarHelper.bind(this, findViewById(R.id.rl_pro_top))
        AdHelper.bind(this, findViewById(R.id.fl_g_a))
        findViewById<TextView>(R.id.tv_version).setText("V "+AppUtils.getVersionName())


        ViewClickHelper.bind(findViewById<RelativeLayout>(R.id.rl_about)) {
            AdHelper.checkAgreement(this) {
                MobclickAgent.onEvent(this, "gywm")
                AnkoInternals.internalStartActivity(this, AboutActivity::class.java, arrayOf())
            }
        }

        ViewClickHelper.bind(findViewById<RelativeLayout>(R.id.rl_ys)){
            AdHelper.checkAgreement(this) {
                WebHelper.showWeb(this,"privacy_agreement","隐私政策")
            }
        }

        ViewClickHelper.bind(findViewById<RelativeLayout>(R.id.rl_user)){
            AdHelper.checkAgreement(this) {
                WebHelper.showWeb(this,"user_agreement","用户协议")
            }
        }

        ViewClickHelper.bind(findViewById<RelativeLayout>(R.id.rl_fb)) {
            AdHelper.checkAgreement(this) {
                MobclickAgent.onEvent(this, "yjfk")
                AnkoInternals.internalStartActivity(this, FeedbackActivity::class.java, arrayOf())
            }
        }

        // Builds a request keyed to the version message config and hands it to the presenter. The
        // answer does not come back here but through the updates LiveData observed in
        // getPresenterData.
        ViewClickHelper.bind(findViewById<RelativeLayout>(R.id.rl_update)){
            AdHelper.checkAgreement(this) {
                MobclickAgent.onEvent(this, "jcgx")
                val mRequest = ConfigRequest().apply {
                    setAppSource("xywf")
                    setChannelName(ChannelUtil.getChannel(this@SettingsActivity))
                    setConfigKey("version_message_info")
                }
                presenter.getMainUpdate(mRequest)
            }
        }

        ViewClickHelper.bind(findViewById<RelativeLayout>(R.id.rl_sdk)){
            AdHelper.checkAgreement(this) {
                WebHelper.showWeb(this,"sdk_list_agreement","第三方SDK列表")
            }
        }

        ViewClickHelper.bind(findViewById<RelativeLayout>(R.id.rl_detailed)){
            AdHelper.checkAgreement(this) {
                WebHelper.showWeb(this,"detailed_list_agreement","收集个人信息明示清单")
            }
        }



        val channel = ChannelUtil.getChannel(this)
        // Any channel name containing this text hides the delete row, though its click binding
        // below is still set up.
        if(channel.contains("vivo")) {
            findViewById<RelativeLayout>(R.id.rl_delete).visibility = View.GONE
        }

        // Tapping runs two steps: the type 0 ConfirmDialog's confirm opens showLogoutDialog, and
        // only that second dialog's confirm schedules the exit.
        ViewClickHelper.bind(findViewById<RelativeLayout>(R.id.rl_delete)){
            AdHelper.checkAgreement(this) {
                if (revokeDialog == null) revokeDialog =
                    ConfirmDialog(
                        this, 0
                    )
                // The listener is set again on every tap, replacing the previous one on the reused
                // dialog.
                revokeDialog!!.setConfirmListener {
                    showLogoutDialog()
                }
                revokeDialog!!.show()
            }
        }

        ViewClickHelper.bind(findViewById<RelativeLayout>(R.id.rl_delete_user)){
            AdHelper.checkAgreement(this) {
                if (deleteUserDialog == null) deleteUserDialog = RevokeAgreementDialog(
                    this
                )
                // Confirming schedules the app exit 3000 ms later on delayHandler, giving the
                // toast time to be read.
                deleteUserDialog!!.setConfirmListener {
                    Toast.makeText(
                        this,
                        "已撤销协议，3s后将自动退出应用",
                        Toast.LENGTH_SHORT
                    ).show()
                    delayHandler.postDelayed(exitRunnable, 3000)
                }
                deleteUserDialog!!.show()
            }
        }



        // The saved value is applied before the listener is attached, so setting the initial state
        // does not write it back.
        findViewById<CheckBox>(R.id.cb_switch).setChecked(RecommendSettings.getInstance().isSwitchOn)
        findViewById<CheckBox>(R.id.cb_switch).setOnCheckedChangeListener { _, b->
            AdHelper.checkAgreement(this) {
                // The new state is stored only when the agreement check runs its block.
                RecommendSettings.getInstance().isSwitchOn = b
            }
        }
        //设置网址文字样式
        val paint = findViewById<AppCompatTextView>(R.id.tv_ba).paint
        // Assigning the field replaces the paint's flag set with the underline flag alone, so the
        // text is drawn underlined.
        paint.flags = Paint.UNDERLINE_TEXT_FLAG
        ViewClickHelper.bind(findViewById(R.id.tv_ba)) {
            AdHelper.checkAgreement(this) {
                WebHelper.showWebUrl(this, "https://beian.miit.gov.cn/#/Integrated/recordQuery", "备案")
            }
        }

    }



    override fun onDestroy() {
        super.onDestroy()
        mainHandler.removeCallbacksAndMessages(null)
    }


    /**
     * Second step of the delete flow, reached only from revokeDialog's confirm. It reuses one type
     * 1 ConfirmDialog and schedules the same 3000 ms exit as the agreement-revoke row.
     */
    fun showLogoutDialog() {
        if (logoutDialog == null) logoutDialog = ConfirmDialog(
            this,
            1
        )
        logoutDialog!!.setConfirmListener {
            Toast.makeText(this, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
            delayHandler.postDelayed(exitRunnable, 3000)
        }
        logoutDialog!!.show()
    }



    private var updateDialog: UpdateDialog? = null
    /**
     * Obtains the UpdateChecker through Koin's getViewModel with no qualifier or parameters.
     */
    override fun createPresenter(): UpdateChecker {
        return getViewModel(
            UpdateChecker::class, null, null
        )
    }

    /**
     * Parses configValue as VersionInfo JSON before the status is checked. Status 1 with a newer
     * versionId shows the dialog, and status 1 with an equal or older version shows the up-to-date
     * toast. Any other status also shows that toast. Status 1 with no parsed info or no versionId
     * shows nothing. For example, an installed 1.2.0 against a server 1.3.0 shows the dialog if
     * VersionComparator.isNewer reports the second as newer.
     */
    override fun getPresenterData() {
        presenter?.updates?.observe(this, Observer { data: ConfigResult ->
            val versionInfo =
                Gson().fromJson<VersionInfo>(data.configValue,
                    VersionInfo::class.java)
            if (data.status == 1) {
                if (versionInfo != null && versionInfo.versionId != null) {
                    if (VersionComparator.isNewer(
                            AppUtils.getVersionName(),
                            versionInfo.versionId!!
                        )
                    ) {
                        // A new UpdateDialog is built for each newer result, replacing the field's
                        // previous reference.
                        updateDialog =
                            UpdateDialog(
                                this,
                                versionInfo.versionId!!,
                                versionInfo.versionBody!!,
                                versionInfo.downloadUrl!!,
                                versionInfo.mustUpdate!!

                            )
                        updateDialog!!.show()
                    } else {
                        ToastUtil.show("您已是最新版本")
                    }
                }
            } else {
                ToastUtil.show("您已是最新版本")
            }
        })
    }
}
