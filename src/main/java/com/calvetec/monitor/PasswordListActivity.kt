package com.calvetec.monitor

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appcore.action.common.ActionHelper
import appcore.adapter.common.PasswordAdapter
import appcore.dialog.common.DeleteDialog
import appcore.util.common.ClickHelper
import appcore.util.common.SpHelper
import appcore.util.common.TitleBarHelper
import com.jj.wifi.starywf.R
import com.wifidata.bean.PasswordInfo
import com.quabenia.ui.base.BaseActivity
import org.jetbrains.anko.startActivityForResult

/**
 * Shows the Wi-Fi passwords stored as a JSON list under "password_list". Each row can copy its
 * password or name, be deleted after confirmation, or be opened in WifiPasswordEditActivity, and
 * every return with request code 999 re-reads the stored list.
 */
class PasswordListActivity: BaseActivity() {
    override fun setLayoutId(): Int = R.layout.activity_password_list

    /**
     * Assigned in initView before loadPasswords first runs; loadPasswords, deletePassword and
     * onActivityResult all rely on it being initialized.
     */
    private lateinit var passwordAdapter: PasswordAdapter

    override fun initView(savedInstanceState: Bundle?) {
        SpHelper.put("isFirst2", true)
        TitleBarHelper.setupTitleBar(this, findViewById<RelativeLayout>(R.id.rl_top))
        TitleBarHelper.setFullScreen(this, isLightStatusBar = true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        passwordAdapter = PasswordAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = passwordAdapter
        passwordAdapter.setEmptyView(R.layout.layout_empty_view)
        // The position indexes the adapter's current data, which is whatever list loadPasswords
        // last set.
        passwordAdapter.setOnItemChildClickListener { adapter, view, position ->
            val passwordInfo = adapter.data[position] as PasswordInfo
            when(view.id) {
                R.id.iv_copy_password -> ActionHelper.perform(this) {
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    // The clip holds only the plain-text password; the fixed "Label" is just the
                    // clip's description.
                    val clip = ClipData.newPlainText("Label", passwordInfo.password)
                    clipboard.setPrimaryClip(clip)
                    android.widget.Toast.makeText(this, "复制成功", android.widget.Toast.LENGTH_SHORT).show()
                }
                R.id.iv_copy_wifi_name -> ActionHelper.perform(this) {
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("Label", passwordInfo.name)
                    clipboard.setPrimaryClip(clip)
                    android.widget.Toast.makeText(this, "复制成功", android.widget.Toast.LENGTH_SHORT).show()
                }
                R.id.tv_delete -> ActionHelper.perform(this) {
                    // The entry's name is passed to the dialog and must be non-null here; nothing
                    // is removed unless the dialog calls onConfirm.
                    val dialog = DeleteDialog(this, passwordInfo.name!!)
                    dialog.setCallback(object:
                        DeleteDialog.Callback {
                        override fun onConfirm() {
                            deletePassword(passwordInfo)
                        }
                    })
                    dialog.show()
                }
                R.id.tv_edit -> ActionHelper.perform(this) {
                    // Request code 999 ties this launch to the reload in onActivityResult, and the
                    // entry's id goes out as the "password_id" extra.
                    startActivityForResult<WifiPasswordEditActivity>(999, "password_id" to passwordInfo.id)
                }
            }
        }

        ClickHelper.setOnClick(findViewById<TextView>(R.id.tv_password_add)) {
            ActionHelper.perform(this) {
                // The add button uses the same request code but sends -1 as "password_id" instead
                // of an existing entry's id.
                startActivityForResult<WifiPasswordEditActivity>(999, "password_id" to -1)
            }
        }

        loadPasswords()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked, so returning from the editor reloads the list even when
        // nothing was saved.
        if (requestCode == 999) {
            loadPasswords()
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is set in initView, so this runs once per opening of the screen
        if (SpHelper.getBoolean("isFirst2")) {
            SpHelper.put("isFirst2", false)
            ActionHelper.showAd(this, findViewById<FrameLayout>(R.id.fl_a_container))
        }
    }

    /**
     * Rebuilds the adapter from storage. A missing or empty string, or a JSON array with no items
     * such as "[]", leads to a fresh empty ArrayList, so the adapter shows its empty view.
     */
    private fun loadPasswords() {
        val json = SpHelper.getString("password_list")
        if (!json.isNullOrEmpty()) {
            val gson = com.google.gson.Gson()
            val list: List<PasswordInfo> = gson.fromJson(json, object: com
            .google.gson.reflect.TypeToken<List<PasswordInfo>>(){}.type)
            if (list.isNotEmpty()) {
                // Gson builds an ArrayList for a List type, so this cast to MutableList succeeds.
                passwordAdapter.setNewData(list as MutableList<PasswordInfo>)
            } else {
                passwordAdapter.setNewData(ArrayList())
            }
        } else {
            passwordAdapter.setNewData(ArrayList())
        }
    }

    /**
     * Works on the stored JSON rather than the adapter's data: it parses the list, removes the
     * match, writes the whole list back, then reloads so the screen reflects storage.
     */
    private fun deletePassword(passwordInfo: PasswordInfo) {
        val json = SpHelper.getString("password_list")
        val gson = com.google.gson.Gson()
        val list = gson.fromJson<List<PasswordInfo>>(json, object: com
        .google.gson.reflect.TypeToken<List<PasswordInfo>>(){}.type) as MutableList<PasswordInfo>
        // Only the first entry with a matching id is removed; if none matches, the list is written
        // back unchanged.
        val index = list.indexOfFirst { it.id == passwordInfo.id }
        if (index != -1) {
            list.removeAt(index)
        }
        SpHelper.put("password_list", gson.toJson(list))

        loadPasswords()
    }

    /**
     * Left empty because initView already loads the list.
     */
    override fun initData() {}
}
