/*
 * Shows the splash screen, loads the agreement links into ProtocolCache, and asks for privacy
 * consent before going to the home screen. initView starts loading the links, then either plays
 * the animation right away if consent was already given or waits for the privacy dialog. Once the
 * animation starts, a delayed task opens MainActivity and closes this screen. onDestroy removes
 * that task.
 */
package com.fenlaro.app.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.calvetec.monitor2.MainActivity
import com.fenlaro.app.base.BaseActivity
import common.util.core.ChannelUtils
import common.util.core.ProtocolCache
import common.privacy.core.PrivacyHelper
import common.ui.core.dialog.core.PrivacyDialog
import common.ui.core.dialog.core.PrivacyDialogListener
import common.net.core.ProtocolApi
import com.appshell.application.AppDelegate
import com.jj.wifi.starywf.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity() {
    /**
     * Read from the launch intent's "index" extra when the animation starts, then passed on to
     * MainActivity.
     */
    var index: Int = 0
    private val handler = Handler()
    // 延迟启动任务
    private val delayedStartTask = Runnable {
        startHomeActivity(index)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_splash
    }

    // 从配置接口获取协议链接并缓存
    fun getAgreementList() {
        val channel = ChannelUtils.getChannel(this)
        // The "baidu" channel gets fixed links with no network call. Every other channel fetches
        // them.
        if (channel == "baidu") {
            // 百度渠道使用固定协议链接
            ProtocolCache.put("privacy_agreement", "https://h5.agreements.example/protocol-config/xywf/25db028b1e9a417fbf23c956216531ae.html")
            ProtocolCache.put("user_agreement", "https://h5.agreements.example/protocol-config/xywf/0904f7174ec941608041c60b5b70f2ff.html")
            ProtocolCache.put("sdk_list_agreement", "https://h5.agreements.example/protocol-config/xywf/422d7ea39afe448898c771c2d5652ef5.html")
            ProtocolCache.put("detailed_list_agreement", "https://h5.agreements.example/protocol-config/xywf/30e43258fc7541edb9b37721a28d9364.html")
        } else {
            // Runs in the background without waiting, so the dialog or animation can start before
            // the cache is filled.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val service = ProtocolApi(1).createService()
                    val response = service.fetchProtocols()
                    // Only a 200 code fills the cache. Null items and types other than 1, 2, 7 and
                    // 8 are skipped. For example, an item of type 7 sets "sdk_list_agreement".
                    if (response.code == 200) {
                        response.data?.forEach { item ->
                            if (item == null) return@forEach
                            when (item.protocolType) {
                                1 -> ProtocolCache.put("privacy_agreement", item.protocolUrl)
                                2 -> ProtocolCache.put("user_agreement", item.protocolUrl)
                                7 -> ProtocolCache.put("sdk_list_agreement", item.protocolUrl)
                                8 -> ProtocolCache.put("detailed_list_agreement", item.protocolUrl)
                            }
                        }
                    }
                } catch (_: Exception) {
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Called before the consent check, so the links start loading in both branches.
        getAgreementList()
        // 检查是否已同意隐私协议
        if (PrivacyHelper.isAgreed()) {
            // 已同意，直接启动动画
            startSplashAnimation()
        } else {
            // 未同意，显示隐私弹窗
            PrivacyDialog.show(this, object : PrivacyDialogListener {
                override fun onAgree() {
                    PrivacyHelper.setAgreed(true)
                    // 用户同意后再初始化 SDK
                    (AppDelegate.INSTANCE.getContext() as AppDelegate).initSdk()
                    // 启动动画
                    startSplashAnimation()
                }
                override fun onReject() {
                    // Rejecting closes the splash without opening the home screen.
                    finish()
                }
            })
        }
    }

    override fun initData() {
    }

    @SuppressLint("MissingSuperCall")
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(delayedStartTask)
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed, so it cannot leave the splash. Other keys get the default handling.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
    private val mainHandler = Handler(Looper.getMainLooper())
    
    // 启动动画播放并延迟跳转
    fun startSplashAnimation() {
        findViewById<ImageView>(R.id.ll_ani).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.ll_ani).playAnimation()
        index = intent.getIntExtra("index", 0)
        // 3 秒后跳转主页
        handler.postDelayed(delayedStartTask, 3000)
    }

    // 辅助方法：启动主页
    fun startHomeActivity(index: Int) {
        val intent = Intent(this@SplashActivity, MainActivity::class.java)
        intent.putExtra("tag", "splash")
        intent.putExtra("index", index)
        intent.putExtra("fromTag", 1)
        // With CLEAR_TOP, an existing MainActivity in the task is brought forward instead of being
        // stacked again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        // The splash finishes, so going back from the home screen does not return here.
        finish()
    }


}
