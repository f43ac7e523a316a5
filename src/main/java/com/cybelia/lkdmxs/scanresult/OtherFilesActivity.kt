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
import com.media.store.NetworkSpeedAdapter
import com.task.runner.SpeedTestRunner
import com.ui.list.adapter.MusicAdapter
import com.util.common.ClickHelper
import com.util.common.TitleBarHelper
import com.util.common.ToastUtil
import app.list.listener.u310auad8cu41buad8cub0c9_2
import ub0c9u310au41bu41buad8cu310auad8c.uad8cu310aub0c9uad8cu41bu41bu310a.u310auad8cu41buad8c
import ub0c9u310au41bu41buad8cu310auad8c.uad8cu310aub0c9uad8cu41bu41bu310a.uad8cu310aub0c9uad8cu41bu41bu310a
import ub0c9u310au41bu41buad8cu310auad8c.uad8cu310aub0c9uad8cu41bu41bu310a.ub0c9u310au41bu41buad8cu310auad8c_2
import ub0c9u310au41bu41buad8cu310auad8c.uad8cu310aub0c9uad8cu41bu41bu310a.u41bub0c9uad8cuad8c.ub0c9u310auad8cu41bub0c9u41bu310auad8c

class OtherFilesActivity : BaseActivity() {

    private var scanDisposable: ub0c9u310auad8cu41bub0c9u41bu310auad8c? = null
    private var adapter: MusicAdapter? = null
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
                SpeedTestRunner.runOnBackground(this@OtherFilesActivity, {
                    // Snapshot the selection now. filter builds a new list, so removing items from
                    // the adapter's list later does not disturb the loop in deleteSelected.
                    val selected = adapter?.Л권냉Л냉권Л권냉()?.filter { it.isSelected() }
                    // Before the scan finishes the adapter is still null. The count is then 0 and
                    // deleteSelected receives null, so it does nothing.
                    SpeedTestRunner.runBatch(this@OtherFilesActivity, selected?.size ?: 0, {
                        deleteSelected(selected)
                    })
                })
            }
        })

        loadMusics()
        SpeedTestRunner.start(this, findViewById<FrameLayout>(R.id.fl_g_a))
    }

    override fun initData() {}

    override fun onBackPressed() {
        // Stop the scan before leaving, so its completion block does not touch views of a
        // finishing activity.
        scanDisposable?.냉ㄊㄊㄊЛ권ㄊ()
        super.onBackPressed()
    }

    /**
     * Scan for music files on device
     */
    fun loadMusics() {
        scanDisposable = u310auad8cu41buad8c.ㄊ권Л권<Int>({ emitter ->
            val manager = NetworkSpeedAdapter.getInstance(this@OtherFilesActivity)
            val result = manager.musics
            // This runs off the UI thread. setupRecycler reads musics only from the completion
            // block, after this assignment.
            musics = result
            emitter.ㄊ권Л권()
        }, uad8cu310aub0c9uad8cu41bu41bu310a.ERROR)
            .ㄊ냉Л냉(ub0c9u310au41bu41buad8cu310auad8c.uad8cu310aub0c9uad8cu41bu41bu310a.ub0c9u41bub0c9u41bu310a.uad8cu310aub0c9uad8cu41bu41bu310a.냉ㄊ권Л냉Лㄊ권())
            .냉권냉ㄊㄊ권ㄊ(ub0c9u310au41bu41buad8cu310auad8c.uad8cu310aub0c9uad8cu41bu41bu310a.uad8cu310au41bub0c9uad8cu310a.ub0c9u310auad8cu41bub0c9u41bu310auad8c.uad8cu310aub0c9uad8cu41bu41bu310a.권ㄊ냉권ЛЛㄊ())
            .냉ㄊЛЛ권ㄊ권 {
                findViewById<RelativeLayout>(R.id.rl_scaning).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
                // The adapter is created only here, after the scan ends. Every adapter access
                // elsewhere therefore has to allow for null.
                setupRecycler()
            }
            .Л권Л냉()
    }

    /**
     * Setup RecyclerView with music files
     */
    fun setupRecycler() {
        adapter = MusicAdapter(this)
        // Four items per row.
        val layoutManager: GridLayoutManager = GridLayoutManager(this, 4)
        layoutManager.orientation = RecyclerView.VERTICAL
        val recyclerView: RecyclerView = findViewById(R.id.recycler_view)
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setAdapter(adapter)
        adapter!!.ㄊ권Л냉ЛЛ냉Лㄊ(R.layout.empty_view_simple)
        adapter!!.권ㄊЛЛㄊ(musics)
        adapter!!.권냉권Лㄊ권ㄊ(object : u310auad8cu41buad8cub0c9_2 {
            override fun 권ㄊ냉권ЛЛㄊ(
                adapter: ub0c9u310au310au310au41buad8cu310a.u310auad8cu41buad8c.uad8cu310aub0c9uad8cu41bu41bu310a.uad8cu310aub0c9uad8cu41bu41bu310a.uad8cu310aub0c9uad8cu41bu41bu310a.ub0c9u310auad8cu41bub0c9u41bu310auad8c<*, *>,
                view: View,
                position: Int
            ) {
                val item = adapter.Л권냉Л냉권Л권냉()[position] as MusicItem
                val selectedCount = this@OtherFilesActivity.adapter?.Л권냉Л냉권Л권냉()?.count { it.isSelected() }
                // At the cap of 10, only new selections are refused. Deselecting an already
                // selected item still goes through, so the user can always back out of the limit.
                if (selectedCount != null && selectedCount >= 10 && !item.isSelected()) {
                    ToastUtil.show("一次最多删除10个文件")
                } else {
                    item.setSelected(!item.isSelected())
                    adapter.notifyItemChanged(position)
                    updateSelectionCount()
                }
            }
        })
        // Sets the initial "0 selected" label and disables the clear button until something is
        // picked.
        updateSelectionCount()
    }

    fun updateSelectionCount() {
        val selected = adapter?.Л권냉Л냉권Л권냉()?.count { it.isSelected() }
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
        // A null or empty selection skips the refresh and the dialog entirely.
        if (selected != null && !selected.isEmpty()) {
            for (item in selected) {
                val success = NetworkSpeedAdapter.getInstance(this).deleteMusic(item)
                if (success) {
                    // Only successfully deleted items leave the list. Failed ones stay visible and
                    // selected.
                    adapter?.Л권냉Л냉권Л권냉()?.remove(item)
                }
            }
            // One full refresh after the loop, instead of one refresh per removal.
            adapter?.notifyDataSetChanged()
            updateSelectionCount()
            ub0c9u310au41bu41buad8cu310auad8c_2(this).show()
        }
    }
}
