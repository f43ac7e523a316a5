/*
 * Loops ResultActivity over from_statu 1 to 8. For each tag it checks the title, the finish
 * picture where one is mapped, the texts specific to that tag, and which activity each of the two
 * function buttons starts. The maps are keyed by tag: a tag missing from pictures skips the
 * picture check, and a tag missing from followUps expects the first button to start nothing.
 */
package com.cybelia.lkdmxs.scanresult

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calvetec.monitor.MainActivity
import com.jj.wifi.starywf.R
import com.quabenia.app.feature.NetCheckFollowUpActivity
import com.quabenia.app.feature.SignalFollowUpActivity
import com.quabenia.app.feature.WifiGuardFollowUpActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ResultActivityTest {
    private val titles = listOf("手机优化完成", "清理垃圾", "手机加速", "电池修复完成", "微信专清完成", "信号增强", "防蹭网检测", "WiFi保镖")
    /**
     * Tags 1, 4 and 5 have no entry, so their picture is not checked.
     */
    private val pictures = mapOf(2 to R.mipmap.icon_clear, 3 to R.mipmap.icon_test_finish, 6 to R.mipmap.icon_signal_finish,
        7 to R.mipmap.icon_netwro_finish, 8 to R.mipmap.icon_safe_finish)
    private val followUps = mapOf(6 to SignalFollowUpActivity::class.java, 7 to NetCheckFollowUpActivity::class.java,
        8 to WifiGuardFollowUpActivity::class.java)

    @Test
    fun eachTagSetsItsPageAndFollowUps() {
        for (tag in 1..8) {
            val intent = Intent().putExtra("from_statu", tag).putExtra("rubbishSize", 3).putExtra("deviceNum", 4)
            val page = Robolectric.buildActivity(ResultActivity::class.java, intent).setup().get()
            fun text(id: Int) = page.findViewById<TextView>(id).text.toString()
            assertEquals(titles[tag - 1], text(R.id.tv_common_title))
            pictures[tag]?.let { assertEquals(it, shadowOf(page.findViewById<ImageView>(R.id.iv_finish_pic).drawable).createdFromResId) }
            // rubbishSize 3 must show as 30MB on the clean page.
            if (tag == 2) assertEquals("30MB", text(R.id.tv_finish_clear_size))
            // deviceNum 4 is checked in the tip text only for tag 7.
            if (tag == 7) assertEquals("已成功清理4台蹭网设备", text(R.id.tv_finish_tip))
            page.findViewById<View>(R.id.im_fnun_one).performClick()
            // nextStartedActivity also removes the intent from Robolectric's queue, so the check
            // after the second click sees only what that click started; null means nothing
            // started.
            assertEquals(followUps[tag]?.name, shadowOf(page).nextStartedActivity?.component?.className)
            page.findViewById<View>(R.id.im_fun_two).performClick()
            // Only tag 8's second button is expected to open the main screen; every other tag's
            // second button starts nothing.
            assertEquals(if (tag == 8) MainActivity::class.java.name else null, shadowOf(page).nextStartedActivity?.component?.className)
        }
    }
}
