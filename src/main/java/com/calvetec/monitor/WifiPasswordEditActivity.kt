/*
 * Lets the user add or edit one stored Wi-Fi password entry, kept as a JSON list of PasswordInfo
 * under the "password_list" preference key. initView reads the "password_id" extra, and any value
 * other than -1 makes loadEntry fill the form from the stored entry with that id. The four type
 * icons write selectedType, and updateTypeIcons mirrors it into the selected state of each icon
 * and label pair. saveEntry checks the form, then either updates the entry whose id equals
 * passwordId or appends a new one with the next id, rewrites the whole list and closes the screen.
 */
package com.calvetec.monitor

import android.os.Bundle
import android.text.Editable
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.calvetec.monitor.base.BaseActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jj.wifi.starywf.R
import com.wifi.bean.PasswordInfo
import common.ad.ext.loadAd
import common.ad.ext.runIfAllowed
import common.ad.ext.runIfVerified
import common.base.utils.SpUtils
import common.utils.helper.TitleBarHelper
import common.utils.helper.ToastUtil
import common.utils.helper.ViewClicks

class WifiPasswordEditActivity : BaseActivity() {

    /**
     * Id of the entry being edited. After initView it holds the intent extra, where -1 means a new
     * entry, so the initial 0 is never used for lookups.
     */
    private var passwordId: Int? = 0
    /**
     * Chosen type from 0 to 3, matching the gs, jt, sc and qt views in that order; -1 means
     * nothing is chosen yet and blocks saving.
     */
    private var selectedType: Int? = -1

    override fun initData() {
        val flContainer = findViewById<FrameLayout>(R.id.fl_a_container)
        loadAd(flContainer)
    }

    override fun initView(savedInstanceState: Bundle?) {
        SpUtils.put("isFirst", true)
        SpUtils.put("isFirst2", true)
        var rlTop = findViewById<RelativeLayout>(R.id.rl_top)
        TitleBarHelper.initTitleBar(this, rlTop)
        TitleBarHelper.setStatusBarDark(this, true)

        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClickListener { finish() }

        // A missing extra yields -1. Stored ids are assigned from 1 upward in saveEntry, so -1
        // never matches and the screen behaves as an add form.
        passwordId = intent.getIntExtra("password_id", -1)

        val tvAddPassword = findViewById<AppCompatTextView>(R.id.tv_add_password)
        ViewClicks.bindClick(tvAddPassword, object : ViewClicks.OnClickCallback {
            override fun onClick() {
                // The save runs only if runIfAllowed invokes this block.
                runIfAllowed {
                    saveEntry()
                }
            }
        })

        val ivTypeGs = findViewById<ImageView>(R.id.iv_type_gs)
        ViewClicks.bindClick(ivTypeGs, object : ViewClicks.OnClickCallback {
            override fun onClick() {
                // Each type button stores its own index and then refreshes all eight views, so
                // exactly one icon and label pair shows as selected.
                runIfVerified {
                    selectedType = 0
                    updateTypeIcons()
                }
            }
        })

        val ivTypeJt = findViewById<ImageView>(R.id.iv_type_jt)
        ViewClicks.bindClick(ivTypeJt, object : ViewClicks.OnClickCallback {
            override fun onClick() {
                runIfVerified {
                    selectedType = 1
                    updateTypeIcons()
                }
            }
        })

        val ivTypeSc = findViewById<ImageView>(R.id.iv_type_sc)
        ViewClicks.bindClick(ivTypeSc, object : ViewClicks.OnClickCallback {
            override fun onClick() {
                runIfVerified {
                    selectedType = 2
                    updateTypeIcons()
                }
            }
        })

        val ivTypeQt = findViewById<ImageView>(R.id.iv_type_qt)
        ViewClicks.bindClick(ivTypeQt, object : ViewClicks.OnClickCallback {
            override fun onClick() {
                runIfVerified {
                    selectedType = 3
                    updateTypeIcons()
                }
            }
        })

        // If no stored entry has this id, the form stays empty and selectedType stays -1.
        if (passwordId != -1) {
            loadEntry()
        }
    }

    /**
     * Parses the whole stored list and searches it by id. A null or empty preference leaves the
     * form untouched.
     */
    private fun loadEntry() {
        val json = SpUtils.getString("password_list")
        if (!json.isNullOrEmpty()) {
            val gson = Gson()
            val type = object : TypeToken<List<PasswordInfo>>() {}.type
            val entries =
                gson.fromJson<List<PasswordInfo>>(json, type)
            val entry = entries?.find { it.id == passwordId }

            if (entry != null) {
                findViewById<EditText>(R.id.et_remarks).text =
                    Editable.Factory.getInstance().newEditable(entry.remarks)
                findViewById<EditText>(R.id.et_name).text =
                    Editable.Factory.getInstance().newEditable(entry.name)
                findViewById<EditText>(R.id.et_password).text =
                    Editable.Factory.getInstance().newEditable(entry.password)
                // Uses the same selection rule as updateTypeIcons, applied to the stored type; for
                // example, type 2 selects only the sc icon and its label.
                findViewById<ImageView>(R.id.iv_type_gs).isSelected = entry.type == 0
                findViewById<TextView>(R.id.tv_type_gs).isSelected = entry.type == 0
                findViewById<ImageView>(R.id.iv_type_jt).isSelected = entry.type == 1
                findViewById<TextView>(R.id.tv_type_jt).isSelected = entry.type == 1
                findViewById<ImageView>(R.id.iv_type_sc).isSelected = entry.type == 2
                findViewById<TextView>(R.id.tv_type_sc).isSelected = entry.type == 2
                findViewById<ImageView>(R.id.iv_type_qt).isSelected = entry.type == 3
                findViewById<TextView>(R.id.tv_type_qt).isSelected = entry.type == 3

                // Keeps selectedType in step with the loaded entry, so saving without tapping a
                // type button keeps the stored type.
                selectedType = entry.type
            }
        }
    }

    /**
     * Checks remarks, name, password and type in that order, and stops with a toast at the first
     * one that is missing.
     */
    private fun saveEntry() {
        val remarks = findViewById<EditText>(R.id.et_remarks).text.toString()
        if (remarks.isEmpty()) {
            ToastUtil.show("请输入备注")
            return
        }
        val name = findViewById<EditText>(R.id.et_name).text.toString()
        if (name.isEmpty()) {
            ToastUtil.show("请输入wifi名称")
            return
        }
        val password = findViewById<EditText>(R.id.et_password).text.toString()
        if (password.isEmpty()) {
            ToastUtil.show("请输入wifi密码")
            return
        }
        if (selectedType == -1) {
            ToastUtil.show("请选择wifi地点")
            return
        }

        val entry = PasswordInfo().apply {
            this.remarks = this@WifiPasswordEditActivity.findViewById<EditText>(R.id.et_remarks).text.toString()
            this.name = this@WifiPasswordEditActivity.findViewById<EditText>(R.id.et_name).text.toString()
            this.password = this@WifiPasswordEditActivity.findViewById<EditText>(R.id.et_password).text.toString()
            type = this@WifiPasswordEditActivity.selectedType
        }

        // The list is read again at save time, so the write builds on what is stored now, not on
        // what loadEntry saw.
        val json = SpUtils.getString("password_list")
        if (!json.isNullOrEmpty()) {
            val gson = Gson()
            val type = object : TypeToken<List<PasswordInfo>>() {}.type
            val entries =
                gson.fromJson<List<PasswordInfo>>(json, type) as MutableList<PasswordInfo>
            // An id of -1, or an id that is no longer stored, falls through to the add branch and
            // creates a new entry.
            val existing = entries.find { it.id == passwordId }
            if (existing != null) {
                existing.remarks = entry.remarks
                existing.name = entry.name
                existing.password = entry.password
                existing.type = entry.type
                // The whole list is serialized back under the same key, replacing the previous
                // JSON.
                SpUtils.put("password_list", gson.toJson(entries))
                    ToastUtil.show("保存成功")
                    finish()
                    return
            } else {
                // Only additions are capped. A list that already holds 30 entries still lets any
                // of them be edited.
                if (entries.size >= 30) {
                    ToastUtil.show("最多添加30个")
                    return
                }
                // New entries get one more than the highest stored id
                var maxId = 0
                for (item in entries) {
                    if (item.id!! > maxId) {
                        maxId = item.id!!
                    }
                }
                // For example, stored ids 1, 4 and 2 give maxId 4 and newId 5. Gaps below the
                // highest id are never reused.
                val newId = maxId + 1
                entry.id = newId
                entries.add(entry)
                SpUtils.put("password_list", gson.toJson(entries))
                    ToastUtil.show("保存成功")
                    finish()
                    return
            }
        } else {
            // With nothing stored, a fresh list is started and the first entry gets id 1.
            val entries = mutableListOf<PasswordInfo>()
            val newId = 1
            entry.id = newId
            entries.add(entry)
            SpUtils.put("password_list", Gson().toJson(entries))
                ToastUtil.show("保存成功")
                finish()
                return
        }
    }

    /**
     * Any value outside 0 to 3, including -1, clears all eight views.
     */
    private fun updateTypeIcons() {
        findViewById<ImageView>(R.id.iv_type_gs).isSelected = selectedType == 0
        findViewById<TextView>(R.id.tv_type_gs).isSelected = selectedType == 0
        findViewById<ImageView>(R.id.iv_type_jt).isSelected = selectedType == 1
        findViewById<TextView>(R.id.tv_type_jt).isSelected = selectedType == 1
        findViewById<ImageView>(R.id.iv_type_sc).isSelected = selectedType == 2
        findViewById<TextView>(R.id.tv_type_sc).isSelected = selectedType == 2
        findViewById<ImageView>(R.id.iv_type_qt).isSelected = selectedType == 3
        findViewById<TextView>(R.id.tv_type_qt).isSelected = selectedType == 3
    }

    override fun setLayoutId() = R.layout.activity_wifi_password_edit
}
