/*
 * Drives BaseListAdapter through a real RecyclerView in a Robolectric activity. TextAdapter binds
 * strings into the two-line platform row, show lays the list out, and the tests check click
 * routing and the empty view.
 */
package app.list

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseListAdapterTest {

    class TextAdapter : BaseListAdapter<String, BaseListAdapter.Holder>(android.R.layout.simple_list_item_2) {
        init {
            // Registering text2 sends its clicks to the item-child listener and not to the item
            // listener.
            addChildClickViewIds(android.R.id.text2)
        }

        override fun convert(holder: Holder, item: String) {
            holder.getView<TextView>(android.R.id.text1).text = item
        }
    }

    private fun show(adapter: TextAdapter): RecyclerView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        activity.setContentView(list)
        // Measuring and laying out at a fixed 480 by 800 creates the child rows now, without
        // waiting for a frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        return list
    }

    @Test
    fun itemAndChildClicksReachTheirListenersWithThePosition() {
        val adapter = TextAdapter()
        adapter.setList(listOf("a", "b"))
        val clicks = mutableListOf<String>()
        adapter.setOnItemClickListener { a, _, position -> clicks += "item ${a.data[position]}" }
        adapter.setOnItemChildClickListener { a, view, position -> clicks += "child ${view.id == android.R.id.text2} ${a.data[position]}" }
        val list = show(adapter)
        list.getChildAt(1).performClick()
        list.getChildAt(0).findViewById<View>(android.R.id.text2).performClick()
        // The list must hold exactly these two entries in this order: the row click yields item b,
        // and the text2 click in row 0 yields child true a with no item entry.
        assertEquals(listOf("item b", "child true a"), clicks)
        assertEquals("b", list.getChildAt(1).findViewById<TextView>(android.R.id.text1).text)
    }

    @Test
    fun emptyViewShowsOnlyWhileThereIsNoData() {
        val adapter = TextAdapter()
        adapter.setEmptyView(android.R.layout.simple_list_item_1)
        val list = show(adapter)
        assertEquals(1, list.childCount)
        // The only child lacks text2, so it is the simple_list_item_1 empty view, not a data row.
        assertEquals(null, list.getChildAt(0).findViewById<View>(android.R.id.text2))
        adapter.setNewData(mutableListOf("a", "b", "c"))
        assertEquals(3, adapter.itemCount)
    }
}
