/*
 * Runs a two-phase junk-cleaning screen. On open, a 12-tick timer steps through six progress rows
 * while the displayed junk size, taken from SpeedTester, counts upward. When that scan finishes,
 * the stop button switches from leaving the screen to starting a clean. Cleaning plays an
 * animation on a 6-tick timer, then clears the stored junk size and opens ResultActivity. Both
 * timers are stored in the one `disposable` field, `state` decides what the button does, and
 * pausing or confirming exit disposes the running timer and finishes the activity.
 */
package com.cybelia.lkdmxs.scanresult

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.junkclean.app.base.BaseActivity
import com.jj.wifi.starywf.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_junk_clean.*
import wificore.ad.loader.AdLoader
import wificore.common.utils.ClickHelper
import common.base.utils.SpUtils
import wificore.common.utils.TitleBarHelper
import wificore.speed.tester.SpeedTester
import wificore.ui.dialog.ExitDialog
import java.util.concurrent.TimeUnit

class JunkCleanActivity2 : BaseActivity() {


    private var isExiting: Boolean = false
    private var exitDialog: ExitDialog? = null
    var disposable: Disposable? = null
    /**
     * Holds one of two literal labels: "停止" while scanning, where a click backs out, and "立即清理"
     * after the scan completes, where a click starts cleaning; the button compares against these
     * exact strings.
     */
    private var state = "停止"
    /**
     * One tenth of SpeedTester's junkSize, used as the step unit for the count-up and sent to the
     * result screen.
     */
    var rubbishSize = 0

    override fun setLayoutId(): Int {
        return R.layout.activity_junk_clean
    }


    override fun initView(savedInstanceState: Bundle?) {
        SpUtils.put("isFirst", true)
        SpUtils.put("isFirst2", true)
        TitleBarHelper.setTitleBarPadding(this, rl_waste)
        TitleBarHelper.setStatusBarDarkMode(this, false)
        ClickHelper.setOnClick(rl_waste, object : ClickHelper.Listener {
            override fun onClick() {
                onBackPressed()
            }
        })


        ClickHelper.setOnClick(tv_stop, object : ClickHelper.Listener {
            override fun onClick() {
                // Any other value of state makes the click do nothing.
                if (state == "停止") {
                    onBackPressed()
                } else if (state == "立即清理") {
                    ll_clear_size.visibility = View.GONE
                    ll_content.visibility = View.GONE
                    tv_stop.visibility = View.GONE
                    tv_scan_finish1.text = "垃圾清理中…"
                    runClearAnimation()
                }
            }
        })

        // Integer division truncates, e.g. junkSize 523 gives 52 and any junkSize under 10 gives
        // 0.
        rubbishSize = SpeedTester.getInstance().junkSize / 10
        //滚动动画
        tv_rubbish_size.setDuration(1600)
        tv_rubbish_size.animateNumber("0", rubbishSize.toString())

        // The scan phase starts at once, without waiting for any click.
        动画运行结束()

        AdLoader.loadAd(this, fl_g_a)
    }

    override fun initData() {


    }

    override fun onBackPressed() {
        if (!isExiting) {
            val dialog = ExitDialog(this).also { exitDialog = it }
            dialog.setListener(object : ExitDialog.Listener {
                override fun onCancel() {

                }

                override fun onConfirm() {
                    // Disposing here stops whichever timer is running, so its completion cannot
                    // navigate or touch views after finish().
                    disposable?.dispose()
                    finish()
                }

            })
            dialog.show()
        }
    }

    override fun onPause() {
        super.onPause();
        disposable?.dispose()
        isExiting = false
        // Backgrounding ends the screen: the disposed timer never fires its completion, so neither
        // a scan nor a clean resumes later.
        this@JunkCleanActivity2.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        exitDialog?.dismiss()
    }


    /**
     * Ignores every tick; the clean timer is used only for its completion.
     */
    object ClearTickConsumer : Consumer<Long> {
        override fun accept(t: Long?) {

        }

    }

    private fun goToResult() {
        val intent = Intent(this, ResultActivity::class.java)
        intent.putExtra("from_statu", 2)
        intent.putExtra("rubbishSize", rubbishSize)
        startActivity(intent)
        finish()
    }

    fun runClearAnimation() {
        lav_clear.playAnimation()
        // Emits 0 through 5, the first at once and then one per second, so completion and the jump
        // to the result screen come about five seconds after the click. By then the scan timer has
        // already completed, so overwriting disposable drops nothing still running.
        disposable = Observable.intervalRange(0, 6, 0, 1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(ClearTickConsumer)
            .doOnComplete(object : Action {
                override fun run() {
                    // Zeroed before leaving; rubbishSize already holds the earlier value for the
                    // result extra.
                    SpeedTester.getInstance().junkSize = 0
                    goToResult()
                }
            })
            .subscribe()
    }


    private fun 动画运行结束() {
        // Resets all six rows to the in-progress look before the timer starts marking them done.
        iv_progress_complate_0.visibility = View.GONE
        iv_progress_complate_1.visibility = View.GONE
        iv_progress_complate_2.visibility = View.GONE
        iv_progress_complate_3.visibility = View.GONE
        iv_progress_complate_4.visibility = View.GONE
        iv_progress_complate_5.visibility = View.GONE
        progressbar_0.visibility = View.VISIBLE
        progressbar_1.visibility = View.VISIBLE
        progressbar_2.visibility = View.VISIBLE
        progressbar_3.visibility = View.VISIBLE
        progressbar_4.visibility = View.VISIBLE
        progressbar_5.visibility = View.VISIBLE
        // 每隔一个周期完成一项扫描，并增大显示的垃圾大小
        disposable = Observable.intervalRange(0, 12, 800, 800, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(object : Consumer<Long> {
                override fun accept(aLong: Long?) {
                    // The timer emits ticks 0 to 11 every 800 ms, starting after 800 ms. Only the
                    // odd ticks 1, 3, 5, 7 and 9 act, so the rows finish 1.6 s apart, matching the
                    // 1600 ms count duration. Each count starts where the previous one ended, e.g.
                    // for rubbishSize 52: 52→104→208→312→416.
                    if (aLong == 1L) {
                        iv_progress_complate_0.visibility = View.VISIBLE
                        progressbar_0.visibility = View.GONE
                        tv_rubbish_size.setDuration(1600)
                        tv_rubbish_size.animateNumber(
                            rubbishSize.toString(),
                            (rubbishSize * 2).toString()
                        )
                    } else if (aLong == 3L) {
                        iv_progress_complate_1.visibility = View.VISIBLE
                        progressbar_1.visibility = View.GONE
                        tv_rubbish_size.setDuration(1600)
                        tv_rubbish_size.animateNumber(
                            (rubbishSize * 2).toString(),
                            (rubbishSize * 4).toString()
                        )
                    } else if (aLong == 5L) {
                        iv_progress_complate_2.visibility = View.VISIBLE
                        progressbar_2.visibility = View.GONE
                        tv_rubbish_size.setDuration(1600)
                        tv_rubbish_size.animateNumber(
                            (rubbishSize * 4).toString(),
                            (rubbishSize * 6).toString()
                        )
                    } else if (aLong == 7L) {
                        iv_progress_complate_3.visibility = View.VISIBLE
                        progressbar_3.visibility = View.GONE
                        tv_rubbish_size.setDuration(1600)
                        tv_rubbish_size.animateNumber(
                            (rubbishSize * 6).toString(),
                            (rubbishSize * 8).toString()
                        )
                    } else if (aLong == 9L) {
                        iv_progress_complate_4.visibility = View.VISIBLE
                        progressbar_4.visibility = View.GONE
                        tv_rubbish_size.setDuration(1600)
                        tv_rubbish_size.animateNumber(
                            (rubbishSize * 8).toString(),
                            SpeedTester.getInstance().junkSize.toString()
                        )
                    }
                }
            })
            .doOnComplete(object : Action {
                override fun run() {
                    // Runs after tick 11, about 9.6 s in, and finishes the sixth row.
                    iv_progress_complate_5.visibility = View.VISIBLE
                    progressbar_5.visibility = View.GONE
                    // Only from this point does a click on tv_stop start cleaning instead of
                    // asking to exit.
                    state = "立即清理"
                    tv_stop.setImageResource(R.mipmap.icon_clean_now)
                    tv_scan_finish1.text = "扫描完成"
                }
            })
            .subscribe()
    }
}
