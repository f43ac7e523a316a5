// Stand-in for the kotlin-android-extensions accessors of layout activity_junk_clean: each view looked up by id.
package kotlinx.android.synthetic.main.activity_junk_clean

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.jj.wifi.starywf.R
import com.uikit.countview.AnimatedNumberView

/**
 * Each access calls findViewById again. The kotlin-android-extensions accessors instead cache each
 * found view per activity in a map.
 */
val Activity.rl_waste: RelativeLayout get() = findViewById(R.id.rl_waste)
val Activity.tv_stop: ImageView get() = findViewById(R.id.tv_stop)
val Activity.ll_clear_size: LinearLayout get() = findViewById(R.id.ll_clear_size)
val Activity.ll_content: LinearLayout get() = findViewById(R.id.ll_content)
val Activity.tv_scan_finish1: TextView get() = findViewById(R.id.tv_scan_finish1)
val Activity.tv_rubbish_size: AnimatedNumberView get() = findViewById(R.id.tv_rubbish_size)
val Activity.fl_g_a: FrameLayout get() = findViewById(R.id.fl_g_a)
val Activity.lav_clear: LottieAnimationView get() = findViewById(R.id.lav_clear)
val Activity.iv_progress_complate_0: ImageView get() = findViewById(R.id.iv_progress_complate_0)
val Activity.iv_progress_complate_1: ImageView get() = findViewById(R.id.iv_progress_complate_1)
val Activity.iv_progress_complate_2: ImageView get() = findViewById(R.id.iv_progress_complate_2)
val Activity.iv_progress_complate_3: ImageView get() = findViewById(R.id.iv_progress_complate_3)
val Activity.iv_progress_complate_4: ImageView get() = findViewById(R.id.iv_progress_complate_4)
val Activity.iv_progress_complate_5: ImageView get() = findViewById(R.id.iv_progress_complate_5)
val Activity.progressbar_0: ProgressBar get() = findViewById(R.id.progressbar_0)
val Activity.progressbar_1: ProgressBar get() = findViewById(R.id.progressbar_1)
val Activity.progressbar_2: ProgressBar get() = findViewById(R.id.progressbar_2)
val Activity.progressbar_3: ProgressBar get() = findViewById(R.id.progressbar_3)
val Activity.progressbar_4: ProgressBar get() = findViewById(R.id.progressbar_4)
val Activity.progressbar_5: ProgressBar get() = findViewById(R.id.progressbar_5)
