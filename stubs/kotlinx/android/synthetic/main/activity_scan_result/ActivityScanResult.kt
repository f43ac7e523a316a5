// Stand-in for the kotlin-android-extensions accessors of layout activity_scan_result: each view looked up by id.
package kotlinx.android.synthetic.main.activity_scan_result

import android.app.Activity
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jj.wifi.starywf.R

val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.rl_top: RelativeLayout get() = findViewById(R.id.rl_top)
val Activity.webView: WebView get() = findViewById(R.id.webView)
val Activity.tv_scan_result: TextView get() = findViewById(R.id.tv_scan_result)
