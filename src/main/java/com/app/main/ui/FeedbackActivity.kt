/*
 * Sends user feedback. Tapping submit trims the text and shows a toast if nothing is left.
 * Otherwise a coroutine posts the text through FeedbackRepository. On success it shows a toast and
 * closes the screen; any other result shows a failure toast. The work runs in a main-thread scope
 * that is cancelled in onDestroy.
 */
package com.app.main.ui

import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.feedback.FeedbackRepository
import com.calvetec.monitor.base.BaseActivity
import com.client.model.FeedbackRequest
import com.client.model.result.ApiResult
import com.jj.wifi.starywf.R
import common.util.core.ToastUtil
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class FeedbackActivity : BaseActivity() {
    /**
     * MainScope runs on the main thread, so the toasts and finish() after the suspending call
     * touch the UI safely.
     */
    private val scope = MainScope()

    override fun setLayoutId(): Int = R.layout.activity_feedback

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.btn_submit).setOnClickListener {
            val content = findViewById<EditText>(R.id.et_content).text.toString().trim()
            // Whitespace-only input is empty after trimming and is never sent.
            if (content.isEmpty()) {
                ToastUtil.show("请输入反馈内容")
            } else {
                scope.launch {
                    if (FeedbackRepository().feedback(FeedbackRequest(content)) is ApiResult.Success) {
                        ToastUtil.show("感谢您的反馈")
                        finish()
                    } else {
                        ToastUtil.show("提交失败，请稍后重试")
                    }
                }
            }
        }
    }

    override fun initData() {}

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops any submission still waiting, so no toast or finish() happens after the
        // activity is destroyed.
        scope.cancel()
    }
}
