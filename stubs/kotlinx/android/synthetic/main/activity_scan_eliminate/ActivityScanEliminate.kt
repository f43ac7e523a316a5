// Stand-in for the kotlin-android-extensions accessors of layout activity_scan_eliminate: each view looked up by id.
package kotlinx.android.synthetic.main.activity_scan_eliminate

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.jj.wifi.starywf.R
import com.uikit.countview.AnimatedNumberView

/**
 * Each access here looks the view up again. The real synthetic accessors keep the views they find
 * in a per-activity cache.
 */
val Activity.rl_waste: RelativeLayout get() = findViewById(R.id.rl_waste)
val Activity.tv_stop: TextView get() = findViewById(R.id.tv_stop)
val Activity.tv_opt_score: AnimatedNumberView get() = findViewById(R.id.tv_opt_score)
val Activity.fl_g_a: FrameLayout get() = findViewById(R.id.fl_g_a)
val Activity.tv_progress_name_0: TextView get() = findViewById(R.id.tv_progress_name_0)
val Activity.tv_progress_name_1: TextView get() = findViewById(R.id.tv_progress_name_1)
val Activity.tv_progress_name_2: TextView get() = findViewById(R.id.tv_progress_name_2)
val Activity.tv_progress_name_3: TextView get() = findViewById(R.id.tv_progress_name_3)
val Activity.iv_progress_complate_0: ImageView get() = findViewById(R.id.iv_progress_complate_0)
val Activity.iv_progress_complate_1: ImageView get() = findViewById(R.id.iv_progress_complate_1)
val Activity.iv_progress_complate_2: ImageView get() = findViewById(R.id.iv_progress_complate_2)
val Activity.iv_progress_complate_3: ImageView get() = findViewById(R.id.iv_progress_complate_3)
val Activity.progressbar_0: ProgressBar get() = findViewById(R.id.progressbar_0)
val Activity.progressbar_1: ProgressBar get() = findViewById(R.id.progressbar_1)
val Activity.progressbar_2: ProgressBar get() = findViewById(R.id.progressbar_2)
val Activity.progressbar_3: ProgressBar get() = findViewById(R.id.progressbar_3)
