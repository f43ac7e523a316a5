/*
 * Shows the text a scan returned: if it looks like a web address it opens in a WebView, otherwise
 * it is printed in a text view. initData sets up the title bar and the WebView, picks one of the
 * two views, and wires the back button last. The WebView client writes the stored token into the
 * first of the app's own pages to finish loading, then reloads that page. It also sends pay links
 * either through a reload with a Referer header or out to another app. A redirect address taken
 * from a pay link is loaded again on resume, and page script can close the screen with a result
 * through goMain.
 */
package com.cybelia.lkdmxs.scanresult

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.wifi.app.base.BaseActivity
import com.jj.wifi.starywf.R
import kotlinx.android.synthetic.main.activity_scan_result.*

import java.util.regex.Pattern
import org.json.JSONObject

import com.common.utils.TitleBarHelper
import com.common.utils.SpUtils
import com.common.utils.ToastUtils
import common.util.core.ProtocolCache

class ScanResultActivity : BaseActivity() {
    /**
     * Set once the token has been injected, so the reload that the injection triggers does not
     * inject and reload again.
     */
    var isLoad = false

    override fun setLayoutId(): Int {
        return R.layout.activity_scan_result
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initData() {
        initViewsAndEvents()
    }

    fun initListener() {
        iv_back.setOnClickListener {
            this.finish()
        }
    }

    fun initViewsAndEvents() {
        TitleBarHelper.initTitleBar(this, rl_top)
        TitleBarHelper.setStatusBarMode(this, true)
        initWebView()
        val result = intent.getStringExtra("result")
        // Accepts an optional scheme, a dotted host ending in a 2 to 63 character label, an
        // optional port and an optional path: "example.com:8080/a" opens in the WebView, while
        // "hello world" goes to the text view.
        val p = Pattern.compile("^((https?|ftp|file)://)?([\\w+\\-]+\\.)+[\\w]{2,63}(:[0-9]{1,5})?(/.*)?\$".trim())
        if (p.matcher(result?.trim()).matches()) {
            webView.visibility = View.VISIBLE
            result?.let { webView.loadUrl(it) }
        } else {
            tv_scan_result.visibility = View.VISIBLE
            tv_scan_result.text = result
        }

        initListener()
    }

    @SuppressLint("JavascriptInterface")
    fun initWebView() {
        val webSettings = webView.settings
        //开启js支持
        webSettings.javaScriptEnabled = true
        //开启dom支持
        webSettings.domStorageEnabled = true
        //设置webViewClient
        webView.webViewClient = webViewClient
        //设置webChromeClient
        webView.webChromeClient = chromeClient
        webSettings.javaScriptCanOpenWindowsAutomatically = true//支持多窗口
        webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        webSettings.setSupportZoom(true)//支持缩放
        webSettings.useWideViewPort = true//调整到适合webView大小
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN//调整到适合webView大小
        webSettings.setDisplayZoomControls(true)//显示缩放按钮
        webSettings.defaultFontSize = 12
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        //与JS交互
        webView.addJavascriptInterface(this, "android")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any exception while tearing down the WebView is swallowed.
        try {
            webView.removeAllViews()
            webView.destroy()
        } catch (e: Exception) {
        }

    }


    /**
     * Back always closes the screen instead of stepping back through the web history.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //回退
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    private val chromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
        }
    }

    override fun onResume() {
        super.onResume()
        webView.resumeTimers()
        webView.onResume()
        // redirectUrl is set by shouldOverrideUrlLoading and never cleared here, so while it holds
        // a value each resume loads it again.
        if (!TextUtils.isEmpty(redirectUrl)) {
            webView.loadUrl(redirectUrl!!)
        }
    }

    private var redirectUrl: String? = null

    override fun finish() {
        super.finish()
    }


    private val webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            //当前系统版本是否为4.4及以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // JSONObject.quote wraps and escapes the token, so even a token containing quotes
                // stays one JS string literal; the reload lets the page start with the token
                // already in localStorage.
                if(!isLoad && isOwnPage(url)){
                    webView.evaluateJavascript("window.localStorage.setItem('token',"
                            + JSONObject.quote(SpUtils.getInstance().getString("token")) + ");", null)
                    webView.reload()
                    isLoad = true
                }
            } else if (!isLoad && isOwnPage(url)) {
                webView.loadUrl("javascript:" +
                        "(function()" +
                        "{" +
                        "window.localStorage.setItem('token'," + JSONObject.quote(SpUtils.getInstance().getString("token")) + ")" +
                        "})()")
                webView.reload()
                isLoad = true
            }

        }

        override fun onReceivedSslError(webView: WebView?, sslErrorHandler: SslErrorHandler, error: SslError?) {
            sslErrorHandler.cancel()
        }

        // Every branch returns true, so the WebView never loads an address by itself; this method
        // loads each one on the activity's webView instead.
        override fun shouldOverrideUrlLoading(wv: WebView, url: String): Boolean {
            try {
                // For pay-page links, redirect_url is kept for onResume and the link is reloaded
                // with a Referer header.
                if (url.startsWith("https://wx.tenpay.com/cgi-bin")) {
                    val uri = Uri.parse(url)
                    redirectUrl = uri.getQueryParameter("redirect_url")
                    val extraHeaders: HashMap<String, String> = HashMap()
                    extraHeaders["Referer"] = "https://referer.host.example/page/"
                    webView.loadUrl(url, extraHeaders)
                    return true
                }
                // App-scheme pay links go to whichever app handles them; if none does,
                // startActivity throws, and the catch shows a not-installed toast and steps back.
                if (url.startsWith("weixin://wap/pay?")) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                    return true
                }
                webView.loadUrl(url)
                return true
            } catch (e: Exception) {
                ToastUtils.show("检测到您还未安装微信")
                webView.goBack()

                return true
            }

        }
    }

    /** The token goes only into the app's own pages: those on the host of its agreement links. */
    private fun isOwnPage(url: String?): Boolean {
        val host = url?.let { Uri.parse(it).host } ?: return false
        // If the agreement entry is missing, the right-hand side is null, so no page counts as the
        // app's own.
        return host == ProtocolCache.get("privacy_agreement")?.let { Uri.parse(it).host }
    }

    @JavascriptInterface
    fun goMain() {
        val intent = Intent()
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
