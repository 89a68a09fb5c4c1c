/*
 * Robolectric tests that the home screen shows a sponsored native ad cell only to users who
 * installed long enough ago and were active recently enough. Each test sets the install and
 * activity ages with returningUser, then starts the app. It collects the native ad fragments that
 * HomeFragment holds as children.
 */
package com.elreto.appfactory.radioone

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.elreto.appfactory.radioone.adcore.returningUser
import com.elreto.appfactory.radioone.ui.AppStartTest
import com.elreto.appfactory.radioone.ui.fragments.NativeAdFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    private fun homeNativeAds(): List<NativeAdFragment> {
        val activity = Phone.start().get()
        // Twenty 100 ms sleeps, each followed by running queued main-looper work, give background
        // loads time to post their results. The text check confirms that the station list has
        // shown.
        repeat(20) { Thread.sleep(100); Phone.idle() }
        assertTrue(AppStartTest.texts(activity.window.decorView).any { it.endsWith("Kayal FM") })
        // Walks every fragment manager recursively, so HomeFragment is found at any nesting depth;
        // single() fails the test unless exactly one exists.
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        val home = all(activity.supportFragmentManager).filterIsInstance<HomeFragment>().single()
        return home.childFragmentManager.fragments.filterIsInstance<NativeAdFragment>()
    }

    @Test
    fun sponsoredNativeAdCellShowsForLongInstalledActiveUser() {
        // homeNativeAdMinimumInstallationDays 100, homeNativeAdMinimumLastActiveDays 4
        returningUser(installedDaysAgo = 100, activeDaysAgo = 4)
        val ad = homeNativeAds().single()
        assertEquals("NATIVE_AD_SMALLca-app-pub-3940256099942544/2247696110", ad.tag)
        assertTrue(ad.requireView().isAttachedToWindow)
    }

    @Test
    fun noNativeAdCellForUserAwayFiveDays() {
        // Five days inactive is one day past the last-active age at which the first test still
        // sees the ad.
        returningUser(installedDaysAgo = 300, activeDaysAgo = 5)
        assertEquals(0, homeNativeAds().size)
    }
}
