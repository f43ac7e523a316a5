/*
 * Checks that BaseLazyFragment defers its view setup until the fragment is actually shown. A
 * fragment added hidden does no work. The first show followed by a resume runs setup once, and
 * later pause and resume cycles do not repeat it. Detaching and re-attaching rebuilds the view,
 * which runs setup a second time. CountingFragment counts each initView call so the test can
 * assert these totals.
 */
package app.ui.fragment

import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseLazyFragmentTest {

    class CountingFragment : BaseLazyFragment() {
        /**
         * Incremented once per initView call; the test reads it directly to count loads.
         */
        var loads = 0
        override fun initView() {
            loads++
        }

        override fun initData() {}
        /**
         * A framework layout lets the fragment inflate a view without depending on any app
         * resource.
         */
        override fun getLayoutId() = android.R.layout.simple_list_item_1
    }

    @Test
    fun loadsOncePerShownViewAndAgainAfterItIsRecreated() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val manager = controller.get().supportFragmentManager
        val fragment = CountingFragment()
        manager.beginTransaction().add(android.R.id.content, fragment).hide(fragment).commitNow()
        assertEquals(0, fragment.loads)
        manager.beginTransaction().show(fragment).commitNow()
        // The first load is only asserted after a pause and resume cycle following the show.
        controller.pause().resume()
        assertEquals(1, fragment.loads)
        controller.pause().resume()
        assertEquals(1, fragment.loads)
        // Detach destroys the fragment's view and attach inflates a new one, so this pair models a
        // recreated view.
        manager.beginTransaction().detach(fragment).commitNow()
        manager.beginTransaction().attach(fragment).commitNow()
        assertEquals(2, fragment.loads)
    }
}
