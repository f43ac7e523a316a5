/*
 * Covers PasswordListActivity and WifiPasswordEditActivity, which share the "password_list" entry
 * in "app_config" preferences. The list starts the editor for a result, passing password_id -1 for
 * a new entry or the entry's id for an edit. The editor validates, saves and reports by toast, and
 * the list shows the change once the result is delivered. Row helpers lay out the RecyclerView so
 * that item views exist for clicks on the copy, edit and delete buttons.
 */
package com.calvetec.monitor

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jj.wifi.starywf.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PasswordListActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Index into this array is the place type chosen in save(); save's type argument picks one of
     * these four buttons.
     */
    private val types = intArrayOf(R.id.iv_type_gs, R.id.iv_type_jt, R.id.iv_type_sc, R.id.iv_type_qt)

    /**
     * Fields fill remarks, name and password in that order, and any missing ones stay empty. Type
     * null skips choosing a place. Because the latest toast is returned, a save that shows no
     * toast would return the previous one.
     */
    private fun save(intent: Intent, vararg fields: String, type: Int? = 0): String? {
        val editor = Robolectric.buildActivity(WifiPasswordEditActivity::class.java, intent).setup().get()
        listOf(R.id.et_remarks, R.id.et_name, R.id.et_password).forEachIndexed { i, id ->
            if (i < fields.size) editor.findViewById<EditText>(id).setText(fields[i])
        }
        type?.let { editor.findViewById<View>(types[it]).performClick() }
        editor.findViewById<View>(R.id.tv_add_password).performClick()
        // Success and every validation failure are both reported through this toast.
        return ShadowToast.getTextOfLatestToast()
    }

    private fun stored() = context.getSharedPreferences("app_config", Context.MODE_PRIVATE).getString("password_list", "")

    private fun row(list: PasswordListActivity, position: Int): View {
        val rv = list.findViewById<RecyclerView>(R.id.recycler_view)
        // Robolectric does not lay out the list by itself, so measuring and laying it out at
        // 1080×1920 creates view holders for the visible positions.
        rv.measure(0, 0)
        rv.layout(0, 0, 1080, 1920)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun add(list: PasswordListActivity, vararg fields: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        list.findViewById<View>(R.id.tv_password_add).performClick()
        val request = shadowOf(list).nextStartedActivityForResult
        // The add button marks a new entry with password_id -1.
        assertEquals(-1, request.intent.getIntExtra("password_id", 0))
        assertEquals("保存成功", save(request.intent, *fields))
        // Result code 0 is delivered, and the later assertions rely on the list showing the saved
        // entry after this result.
        shadowOf(list).receiveResult(request.intent, 0, null)
    }

    @Test
    fun addEditCopyDelete() {
        val list = Robolectric.buildActivity(PasswordListActivity::class.java).setup().get()
        add(list, "家", "Home", "pw1")
        add(list, "公司", "Work", "pw2")
        // Ids are assigned in order starting at 1, so two additions give 1 and 2.
        assertEquals(listOf(1, 2), (list.findViewById<RecyclerView>(R.id.recycler_view).adapter as appcore.adapter.common.PasswordAdapter).data.map { it.id })
        assertEquals("Work", row(list, 1).findViewById<TextView>(R.id.tv_wifi_name).text.toString())

        row(list, 1).findViewById<View>(R.id.tv_edit).performClick()
        val edit = shadowOf(list).nextStartedActivityForResult
        assertEquals(2, edit.intent.getIntExtra("password_id", 0))
        // With type null, no place button is clicked, so the edit must keep the entry's saved type
        // and still pass validation.
        assertEquals("保存成功", save(edit.intent, "公司", "Office", "pw3", type = null))
        shadowOf(list).receiveResult(edit.intent, 0, null)
        assertEquals("Office", row(list, 1).findViewById<TextView>(R.id.tv_wifi_name).text.toString())
        assertEquals("pw3", row(list, 1).findViewById<TextView>(R.id.tv_password).text.toString())

        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        row(list, 0).findViewById<View>(R.id.iv_copy_password).performClick()
        // Each copy button puts its field into the primary clip, replacing the previous content.
        assertEquals("pw1", clipboard.primaryClip!!.getItemAt(0).text)
        row(list, 0).findViewById<View>(R.id.iv_copy_wifi_name).performClick()
        assertEquals("Home", clipboard.primaryClip!!.getItemAt(0).text)

        // Delete asks for confirmation first, and only tv_dialog_confirm removes the row.
        row(list, 0).findViewById<View>(R.id.tv_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_confirm).performClick()
        assertEquals(1, list.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        assertEquals("Office", row(list, 0).findViewById<TextView>(R.id.tv_wifi_name).text.toString())
    }

    @Test
    fun savingRefusesMissingFieldsAndThe31st() {
        val intent = Intent(context, WifiPasswordEditActivity::class.java).putExtra("password_id", -1)
        // Checks run in order: remarks, name, password, then place, so each call adds exactly the
        // next missing field.
        assertEquals("请输入备注", save(intent))
        assertEquals("请输入wifi名称", save(intent, "r"))
        assertEquals("请输入wifi密码", save(intent, "r", "n"))
        assertEquals("请选择wifi地点", save(intent, "r", "n", "p", type = null))
        // Failed validations store nothing, so the preference keeps its "" default.
        assertEquals("", stored())

        // Thirty valid entries fill the list to its limit of 30.
        val full = (1..30).joinToString(",", "[", "]") { """{"id":$it,"name":"w$it","password":"p","remarks":"r","type":1}""" }
        context.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putString("password_list", full).commit()
        assertEquals("最多添加30个", save(intent, "r", "n", "p"))
        // The refused 31st save leaves the stored text unchanged character for character.
        assertEquals(full, stored())
    }
}
