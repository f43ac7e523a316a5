/*
 * Shows how full the device's data partition is, then plays a timed, staged scan before letting
 * the user open three result screens. initView reads total and free bytes through the two StatFs
 * helpers and fills the percentage and used/total labels. It then calls startScan, which emits
 * step numbers 0 to 4 from an IO thread with pauses between them; each number received on the main
 * thread marks one progress row as finished. When the stream completes, the three cards are
 * enabled and bindCardClicks attaches their handlers. scanDisposable is the only shared state, and
 * back press and onDestroy dispose it so that pending steps stop.
 */
package com.lorvono.app.scanresult

import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.lorvono.app.base.BaseActivity
import com.jj.wifi.starywf.R
import com.views.widget.AnimatedNumberView
import com.cybelia.lkdmxs.scanresult.OtherFilesActivity
import common.runner.core.AdHelper
import common.util.helper.ClickHelper
import common.util.helper.Prefs
import common.util.helper.TitleBarHelper
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.startActivity
import java.text.DecimalFormat

@Suppress("DEPRECATION")
class StorageScanActivity : BaseActivity() {

    /**
     * Holds the subscription from startScan and is null until startScan runs. Disposing it from
     * onBackPressed or onDestroy stops any remaining steps.
     */
    @JvmField
    var scanDisposable: Disposable? = null

    override fun setLayoutId(): Int {
        return R.layout.activity_storage_scan
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Both flags are written as true every time this screen is built, whatever they held
        // before.
        Prefs.putBoolean("isFirst", true)
        Prefs.putBoolean("isFirst2", true)
        TitleBarHelper.initTitleBar(this, findViewById(R.id.rl_waste))
        TitleBarHelper.setStatusBarTheme(this, false)
        ClickHelper.setClickListener(findViewById(R.id.rl_waste), object : ClickHelper.ClickListener {
            override fun onClick() {
                onBackPressed()
            }
        })
        ClickHelper.setClickListener(findViewById(R.id.tv_stop), object : ClickHelper.ClickListener {
            override fun onClick() {
                onBackPressed()
            }
        })

        // The three result cards start disabled. Only the completion handler re-enables them, and
        // bindCardClicks gives them click actions at the same point.
        findViewById<LinearLayout>(R.id.ll_azb).isEnabled = false
        findViewById<LinearLayout>(R.id.ll_sptp).isEnabled = false
        findViewById<LinearLayout>(R.id.ll_ypwj).isEnabled = false

        // total stays in bytes and is divided by 1024^3 only when formatted, while used is
        // converted to GiB here. Each size helper queries StatFs again on every call, so the
        // values come from separate reads.
        val total = getTotalStorageSize() * 1.0f
        val used = (getTotalStorageSize() - getAvailableStorageSize()) * 1.0f / (1024 * 1024 * 1024)
        // Percentage of the data partition in use, truncated toward zero. With 64 GiB total and 16
        // GiB available, (64-16)/64*100 gives 75. Float division avoids the 0 that Long division
        // would give.
        findViewById<AnimatedNumberView>(R.id.tv_opt_score).text = ((getTotalStorageSize() - getAvailableStorageSize()) * 1.0f / getTotalStorageSize() * 1.0f * 100).toInt().toString()
        // The "#.0" pattern keeps one decimal and drops a leading zero, so 0.5 GiB prints as ".5"
        // and 47.96 prints as "48.0".
        findViewById<TextView>(R.id.tv_av_tot_memory).text = "已用/共：" + DecimalFormat("#.0").format(used) + "GB/" + DecimalFormat("#.0").format(total.div(1024 * 1024 * 1024)) + "GB"

        startScan()
        val adContainer = findViewById<FrameLayout>(R.id.fl_g_a)
        AdHelper.loadIntoContainer(this, adContainer)
    }

    override fun onBackPressed() {
        // Disposing before finishing means no later step or completion callback touches the views
        // as the screen closes.
        scanDisposable?.dispose()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        scanDisposable?.dispose()
    }

    /**
     * Size of the filesystem holding the data directory, computed as block count times block size.
     * Both values are widened to Long before multiplying, so large partitions do not overflow Int.
     */
    fun getTotalStorageSize(): Long {
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSize.toLong()
        val totalBlocks = stat.blockCount.toLong()

        return totalBlocks * blockSize
    }

    /**
     * Each card runs AdHelper.launch first and only opens its target screen inside that
     * callback.
     */
    fun bindCardClicks() {
        ClickHelper.setClickListener(findViewById(R.id.ll_azb), object : ClickHelper.ClickListener {
            override fun onClick() {
                AdHelper.launch(this@StorageScanActivity) {
                    startActivity<CleanResultActivity>()
                }
            }
        })
        ClickHelper.setClickListener(findViewById(R.id.ll_sptp), object : ClickHelper.ClickListener {
            override fun onClick() {
                AdHelper.launch(this@StorageScanActivity) {
                    // The file_type extra of 1 is passed to FileTypeActivity as is.
                    startActivity<FileTypeActivity>("file_type" to 1)
                }
            }
        })

        ClickHelper.setClickListener(findViewById(R.id.ll_ypwj), object : ClickHelper.ClickListener {
            override fun onClick() {
                AdHelper.launch(this@StorageScanActivity) {
                    startActivity<OtherFilesActivity>()
                }
            }
        })

    }

    fun startScan() {
        // Emits 0 to 4 on an IO thread, pausing one second after each of 0 to 3 and 50 ms after 4,
        // then completes, so a full run takes about four seconds. If a sleep is interrupted, the
        // exception is caught and ignored, and the next step follows at once.
        scanDisposable = Flowable.create(FlowableOnSubscribe<Int> { emitter ->
            emitter.onNext(0)
            try {
                Thread.sleep(1000)
            } catch (e: Exception) {
            }

            emitter.onNext(1)
            try {
                Thread.sleep(1000)
            } catch (e: Exception) {
            }

            emitter.onNext(2)
            try {
                Thread.sleep(1000)
            } catch (e: Exception) {
            }

            emitter.onNext(3)
            try {
                Thread.sleep(1000)
            } catch (e: Exception) {
            }

            emitter.onNext(4)
            try {
                Thread.sleep(50)
            } catch (e: Exception) {
            }

            emitter.onComplete()
        }, BackpressureStrategy.ERROR)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Step 0 matches no branch below and changes nothing, so the rows change only
                    // from step 1 onward.
                    if (it == null) {
                        return@doOnNext
                    }
                    // Each step number marks the row before it as finished
                    when (it) {
                        // Step 1 gives row 0 its own finished label, while rows 1 to 3 share the
                        // other label.
                        1 -> {
                            findViewById<TextView>(R.id.tv_progress_name_0).text = "查杀完成"
                            findViewById<ImageView>(R.id.iv_progress_complate_0).visibility = View.VISIBLE
                            findViewById<ProgressBar>(R.id.progressbar_0).visibility = View.GONE
                            findViewById<ImageView>(R.id.iv_next_0).visibility = View.GONE
                        }
                        2 -> {
                            findViewById<TextView>(R.id.tv_progress_name_1).text = "扫描完成"
                            findViewById<ImageView>(R.id.iv_progress_complate_1).visibility = View.VISIBLE
                            findViewById<ProgressBar>(R.id.progressbar_1).visibility = View.GONE
                            findViewById<ImageView>(R.id.iv_next_1).visibility = View.GONE
                        }
                        3 -> {
                            findViewById<TextView>(R.id.tv_progress_name_2).text = "扫描完成"
                            findViewById<ImageView>(R.id.iv_progress_complate_2).visibility = View.VISIBLE
                            findViewById<ProgressBar>(R.id.progressbar_2).visibility = View.GONE
                            findViewById<ImageView>(R.id.iv_next_2).visibility = View.GONE
                        }
                        // Step 4 arrives about 50 ms before completion, so it finishes the last
                        // row just before the completion handler rewrites the icons.
                        4 -> {
                            findViewById<TextView>(R.id.tv_progress_name_3).text = "扫描完成"
                            findViewById<ImageView>(R.id.iv_progress_complate_3).visibility = View.VISIBLE
                            findViewById<ProgressBar>(R.id.progressbar_3).visibility = View.GONE
                            findViewById<ImageView>(R.id.iv_next_3).visibility = View.GONE

                        }
                    }
                }
                .doOnComplete {
                    // These icon changes override what steps 1 to 4 set: only row 0 keeps its
                    // completion mark, and rows 1 to 3 show their next arrows instead. The stop
                    // button is hidden because there is nothing left to stop.
                    AdHelper.postToMain(this) {
                        findViewById<TextView>(R.id.tv_scan_state).text = "扫描完成"
                        findViewById<TextView>(R.id.tv_stop).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_progress_complate_0).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_progress_complate_1).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_progress_complate_2).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_progress_complate_3).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_next_0).visibility = View.GONE

                        findViewById<ImageView>(R.id.iv_next_1).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_next_2).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_next_3).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_azb).isEnabled = true
                        findViewById<LinearLayout>(R.id.ll_sptp).isEnabled = true
                        findViewById<LinearLayout>(R.id.ll_ypwj).isEnabled = true
                    }
                    // Runs in the completion callback, which observeOn places on the main thread.
                    // Until this point the cards have no click listeners and are disabled.
                    bindCardClicks()


                }
                .subscribe()
    }

    /**
     * Bytes available on the data partition, computed as availableBlocks times block size.
     * initView subtracts this from getTotalStorageSize to get used space.
     */
    fun getAvailableStorageSize(): Long {
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSize.toLong()
        val availableBlocks = stat.availableBlocks.toLong()
        return availableBlocks * blockSize
    }

}
