/*
 * Checks how ScanResultActivity shows its result extra: a URL loads in the WebView, and other text
 * goes into a TextView. The second test stores a token and a cached agreement link, then calls the
 * WebView client's onPageFinished itself. It expects a script that writes the token to
 * localStorage only for a page under the cached link's host, and no script for an outside page.
 */
package com.cybelia.lkdmxs.scanresult

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.jj.wifi.starywf.R
import common.base.utils.SpUtils
import common.util.core.ProtocolCache
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScanResultActivityTest {
    private fun open(result: String) =
        Robolectric.buildActivity(ScanResultActivity::class.java, Intent().putExtra("result", result)).setup().get()

    @Test
    fun urlLoadsInWebViewAndTextShowsAsText() {
        val web = open("https://example.com/page").findViewById<WebView>(R.id.webView)
        assertEquals(View.VISIBLE, web.visibility)
        assertEquals("https://example.com/page", shadowOf(web).lastLoadedUrl)
        val text = open("扫码 结果").findViewById<TextView>(R.id.tv_scan_result)
        assertEquals(View.VISIBLE, text.visibility)
        assertEquals("扫码 结果", text.text.toString())
    }

    @Test
    fun tokenGoesEscapedOnlyIntoTheAppsOwnPages() {
        SpUtils.put("token", "a'b")
        ProtocolCache.put("privacy_agreement", "https://h5.agreements.example/protocol-config/xywf/privacy.html")
        // The single quote in a'b tests quoting: the token sits in double quotes inside the
        // script, so the quote cannot end the string early.
        for ((url, script) in listOf("https://h5.agreements.example/vip.html" to "window.localStorage.setItem('token',\"a'b\");",
                "https://example.com/page" to null)) {
            val web = open(url).findViewById<WebView>(R.id.webView)
            // onPageFinished is called by hand because the shadow WebView loads no page, so the
            // client's hook would never run on its own.
            web.webViewClient.onPageFinished(web, url)
            assertEquals(script, shadowOf(web).lastEvaluatedJavascript)
        }
    }
}
