/*
 * Shows the media files that MediaManager returns (videos, photos or both) in a grid, lets the
 * user select up to ten, and deletes the selected ones. initView reads file_type, sets the title,
 * wires the back and clear buttons and starts loadMedia. loadMedia fills items on an IO thread; on
 * completion, on the main thread, it swaps the scanning view for the content and calls
 * setupRecyclerView, which hands items to the adapter. Selection is kept on each MediaFile, and
 * updateSelectCount recounts it from the adapter data after every toggle or delete.
 */
package com.lorvono.app.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.list.BaseListAdapter
import app.list.listener.OnItemClickListener
import com.lorvono.app.base.BaseActivity
import com.common.util.ClickUtils
import com.common.util.SpUtils
import com.common.util.StatusBarUtils
import com.common.util.ToastUtils
import com.feature.helper.PageHelper
import com.jj.wifi.starywf.R
import com.media.data.MediaFile
import com.media.data.MediaManager
import com.ui.adapter.MediaAdapter
import com.widget.dialog.DeleteSuccessDialog

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

class MediaCleanActivity : BaseActivity() {

    /**
     * Holds the subscription started in loadMedia; both back navigation and destroy dispose it so
     * the load stops delivering to a closing screen.
     */
    private var selectionManager: Disposable? = null
    /**
     * Null only when there is no intent, because getIntExtra defaults to 1; any value other than
     * 1, 2 or 3 keeps the layout's title and loads nothing.
     */
    private var fileType: Int? = null
    private var adapter: MediaAdapter? = null
    /**
     * Written on the IO thread by loadMedia and only read on the main thread after completion,
     * when setupRecyclerView passes it to the adapter.
     */
    private var items: MutableList<MediaFile> = mutableListOf()

    override fun initView(savedInstanceState: Bundle?) {

        SpUtils.put("isFirst", true)
        SpUtils.put("isFirst2", true)

        val titleText = findViewById<RelativeLayout>(R.id.rl_waste)
        titleText.let {
            StatusBarUtils.fitTitleBar(this, it)
            StatusBarUtils.setLightMode(this, true)
        }

        // 获取 file_type（1=视频图片，2=图片，3=视频）
        fileType = intent?.getIntExtra("file_type", 1)
        // For example, file_type 2 gives the photo title and, in loadMedia, loads only photos.
        when (fileType) {
            1 -> findViewById<TextView>(R.id.tv_title).text = "视频、图片专清"
            2 -> findViewById<TextView>(R.id.tv_title).text = "图片专清"
            3 -> findViewById<TextView>(R.id.tv_title).text = "短视频专清"
        }
        ClickUtils.setOnClick(findViewById<RelativeLayout>(R.id.rl_waste), object : ClickUtils.OnClick {
            override fun onClick() { onBackPressed() }
        })

        ClickUtils.setOnClick(findViewById<TextView>(R.id.tv_clear), object : ClickUtils.OnClick {
            override fun onClick() {
                PageHelper.runAction(this@MediaCleanActivity) {
                    // The selection is taken before the confirm prompt and is what gets deleted;
                    // with no adapter yet, the prompt is given a count of 0.
                    val filter = adapter?.data?.filter { it.isSelected() }
                    PageHelper.confirmDelete(this@MediaCleanActivity, filter?.size ?: 0) {
                        deleteItems(filter)
                    }
                }
            }
        })

        loadMedia()

        PageHelper.loadInto(this, findViewById<FrameLayout>(R.id.fl_g_a))

    }
    override fun onBackPressed() {
        selectionManager?.dispose()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        selectionManager?.dispose()
    }

    private fun updateSelectCount() {
        // The count is null until setupRecyclerView creates the adapter, and it is then treated as
        // zero, which disables the clear button.
        val count = adapter?.data?.count { it.isSelected() }
        if (count != null && count > 0) {
            findViewById<TextView>(R.id.tv_select_count).text = "已选择${count}张"
            findViewById<TextView>(R.id.tv_clear).setEnabled(true)
            findViewById<TextView>(R.id.tv_clear).setTextColor(resources.getColor(R.color.white))
        } else {
            findViewById<TextView>(R.id.tv_select_count).text = "已选择0张"
            findViewById<TextView>(R.id.tv_clear).setEnabled(false)
            findViewById<TextView>(R.id.tv_clear).setTextColor(resources.getColor(R.color.white))
        }
    }

    /**
     * Only items whose deleteFile returns true leave the adapter, so a failed file stays listed
     * and selected; the success dialog still shows whenever the selection was non-empty.
     */
    private fun deleteItems(selection: List<MediaFile>?) {
        if (selection.isNullOrEmpty()) return
        for (item in selection) {
            if (MediaManager.getInstance(this).deleteFile(item)) {
                adapter?.data?.remove(item)
            }
        }
        // Removals are made by object rather than position, so the whole list is refreshed.
        adapter?.notifyDataSetChanged()
        updateSelectCount()
        DeleteSuccessDialog(this).show()
    }


    private fun loadMedia() {
        // The list fills off the main thread and emits no values; views and the adapter are set up
        // only on completion. The disposable is kept so back navigation and destroy can cancel this.
        selectionManager = Flowable.create(object :
            FlowableOnSubscribe<Int> {
            override fun subscribe(it: FlowableEmitter<Int>) {
                // For type 1, videos come before photos in the grid.
                when (fileType) {
                    1 -> {
                        items.addAll(MediaManager.getInstance(this@MediaCleanActivity).getVideos())
                        items.addAll(MediaManager.getInstance(this@MediaCleanActivity).getPhotos())
                    }
                    2 -> items.addAll(MediaManager.getInstance(this@MediaCleanActivity).getPhotos())
                    3 -> items.addAll(MediaManager.getInstance(this@MediaCleanActivity).getVideos())
                }
                // No onNext is ever sent, so the ERROR backpressure strategy is never exercised;
                // completion alone triggers the UI setup.
                it.onComplete()
            }
        }, BackpressureStrategy.ERROR)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete(object : Action {
                override fun run() {
                    findViewById<RelativeLayout>(R.id.rl_scaning).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
                    setupRecyclerView()
                }
            }).subscribe()
    }
    private fun setupRecyclerView() {
        adapter = MediaAdapter(this)
        // Four columns, scrolling vertically.
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = GridLayoutManager(this, 4,  RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // The empty view appears when items is empty, for example for an unknown file_type.
        adapter!!.setEmptyView(R.layout.empty_view_simple)
        adapter!!.setList(items)
        adapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseListAdapter<*, *>,
                v: View,
                position: Int
            ) {
                // This adapter is the listener's parameter; the activity's field is reached
                // through this@MediaCleanActivity.
                val item = adapter.data[position] as MediaFile
                //已选中数量>=10条，则无法勾选
                val count = this@MediaCleanActivity.adapter?.data?.filter { it.isSelected() }?.size
                // With 10 already selected, tapping an unselected item only shows the limit toast,
                // while tapping a selected one deselects it and the count drops to 9.
                if (count != null && count >= 10 && !item.isSelected()) {
                    ToastUtils.show( "一次最多删除10个文件")
                } else {
                    item.setSelected(!item.isSelected())
                    adapter.notifyItemChanged(position)
                    updateSelectCount()
                }
            }
        })
        // Sets the label and button state for the freshly loaded list, in which nothing is
        // selected yet.
        updateSelectCount()
    }

    override fun initData() {}

    override fun setLayoutId(): Int {
        return R.layout.activity_media_clean
    }
}
