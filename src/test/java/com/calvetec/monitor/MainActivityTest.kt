/*
 * Confirms that launching MainActivity puts HomeFragment into its container view.
 */
package com.calvetec.monitor

import app.ui.fragment.home.HomeFragment
import com.jj.wifi.starywf.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun showsTheHomeFragmentInItsContainer() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.container) is HomeFragment)
    }
}
