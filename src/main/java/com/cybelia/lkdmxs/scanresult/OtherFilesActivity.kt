/*
 * Lists music files from MediaManager in a four-column grid and lets the user select up to ten of
 * them and delete them. loadMusics reads the list on an io thread into the musics field, then on
 * the main thread hides the scanning view, shows the content and calls setupRecycler, which
 * therefore always sees the filled list. Item taps toggle selection and refresh the count label
 * and clear button through updateSelectionCount. The clear button gathers the selected items, asks
 * for confirmation through PageHelper, and deleteSelected drops from the list those that
 * MediaManager reports as deleted.
 */
package com.cybelia.lkdmxs.scanresult

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.monitor2.base.BaseActivity
import com.jj.wifi.starywf.R
import com.media.store.MusicItem
import com.media.data.MediaManager
import com.feature.helper.PageHelper
import com.ui.list.adapter.MusicAdapter
import com.util.common.ClickHelper
import com.util.common.TitleBarHelper
import com.util.common.ToastUtil
import app.list.listener.OnItemClickListener
import io.reactivex.Flowable
import io.reactivex.BackpressureStrategy
import com.widget.dialog.DeleteSuccessDialog
import io.reactivex.disposables.Disposable

class OtherFilesActivity : BaseActivity() {

    /**
     * Holds the scan subscription so that both back navigation and onDestroy can cancel a scan
     * still running.
     */
    private var scanDisposable: Disposable? = null
    private var adapter: MusicAdapter? = null
    /**
     * Written on the io thread inside loadMusics and read by setupRecycler only after the scan
     * completes.
     */
    private var musics: List<MusicItem> = ArrayList()

    override fun setLayoutId(): Int = R.layout.activity_other_files

    override fun initView(savedInstanceState: Bundle?) {
        val rlWaste = findViewById<RelativeLayout>(R.id.rl_waste)
        TitleBarHelper.attach(this, rlWaste)
        TitleBarHelper.setBackEnabled(this, true)

        ClickHelper.setListener(findViewById<RelativeLayout>(R.id.rl_waste), object : ClickHelper.Listener {
            override fun onClick() {
                onBackPressed()
            }
        })

        // Deletes the currently selected files
        ClickHelper.setListener(findViewById<TextView>(R.id.tv_clear), object : ClickHelper.Listener {
            override fun onClick() {
                PageHelper.runAction(this@OtherFilesActivity, {
                    // Before the scan completes the adapter is null, so selected is null and the
                    // confirmation receives a count of 0.
                    val selected = adapter?.data?.filter { it.isSelected() }
                    PageHelper.confirmDelete(this@OtherFilesActivity, selected?.size ?: 0, {
                        deleteSelected(selected)
                    })
                })
            }
        })

        loadMusics()
        PageHelper.loadInto(this, findViewById<FrameLayout>(R.id.fl_g_a))
    }

    override fun initData() {}

    override fun onBackPressed() {
        scanDisposable?.dispose()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        scanDisposable?.dispose()
    }

    /**
     * Scan for music files on device
     */
    fun loadMusics() {
        // The emitter never emits an item, only completion, so the Int type and the ERROR
        // backpressure strategy have no effect here.
        scanDisposable = Flowable.create<Int>({ emitter ->
            val manager = MediaManager.getInstance(this@OtherFilesActivity)
            val result = manager.musics
            musics = result
            emitter.onComplete()
        }, BackpressureStrategy.ERROR)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnComplete {
                // Runs on the main thread because observeOn comes before doOnComplete in the
                // chain.
                findViewById<RelativeLayout>(R.id.rl_scaning).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
                setupRecycler()
            }
            .subscribe()
    }

    /**
     * Setup RecyclerView with music files
     */
    fun setupRecycler() {
        adapter = MusicAdapter(this)
        val layoutManager: GridLayoutManager = GridLayoutManager(this, 4)
        layoutManager.orientation = RecyclerView.VERTICAL
        val recyclerView: RecyclerView = findViewById(R.id.recycler_view)
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setAdapter(adapter)
        adapter!!.setEmptyView(R.layout.empty_view_simple)
        adapter!!.setList(musics)
        adapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: app.list.BaseListAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // This adapter parameter shadows the field, so the field is reached through
                // this@OtherFilesActivity on the next line.
                val item = adapter.data[position] as MusicItem
                val selectedCount = this@OtherFilesActivity.adapter?.data?.count { it.isSelected() }
                // With 10 items already selected, tapping an unselected item only shows a toast;
                // tapping a selected one still deselects it, taking the count from 10 to 9.
                if (selectedCount != null && selectedCount >= 10 && !item.isSelected()) {
                    ToastUtil.show("一次最多删除10个文件")
                } else {
                    item.setSelected(!item.isSelected())
                    adapter.notifyItemChanged(position)
                    updateSelectionCount()
                }
            }
        })
        // Sets the label to zero and disables the clear button before any tap.
        updateSelectionCount()
    }

    fun updateSelectionCount() {
        val selected = adapter?.data?.count { it.isSelected() }
        // A null adapter, before setupRecycler has run, falls into the else branch like a zero
        // count.
        if (selected != null && selected > 0) {
            findViewById<TextView>(R.id.tv_select_count).setText("已选择${selected}个")
            findViewById<TextView>(R.id.tv_clear).setEnabled(true)
            findViewById<TextView>(R.id.tv_clear).setTextColor(getResources().getColor(R.color.white))
        } else {
            findViewById<TextView>(R.id.tv_select_count).setText("已选择0个")
            findViewById<TextView>(R.id.tv_clear).setEnabled(false)
            findViewById<TextView>(R.id.tv_clear).setTextColor(getResources().getColor(R.color.white))
        }
    }

    fun deleteSelected(selected: List<MusicItem>?) {
        if (selected != null && !selected.isEmpty()) {
            for (item in selected) {
                // Items whose deletion returns false stay in the list, and the success dialog
                // below is still shown.
                val success = MediaManager.getInstance(this).deleteMusic(item)
                if (success) {
                    adapter?.data?.remove(item)
                }
            }
            // A full refresh is used because removed items may sit at several scattered positions.
            adapter?.notifyDataSetChanged()
            updateSelectionCount()
            DeleteSuccessDialog(this).show()
        }
    }
}
