package com.elreto.appfactory.radioone.ui.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.elreto.appfactory.radioone.Phone
import com.elreto.appfactory.radioone.R
import com.google.android.material.tabs.TabLayout
import com.elreto.appfactory.radioone.adcore.returningUser
import com.elreto.appfactory.radioone.model.Tag
import com.elreto.appfactory.radioone.playback.withoutImage
import com.elreto.appfactory.radioone.ui.AppStartTest
import com.google.android.gms.ads.AdLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TagsListFragmentTest {

    // the Tags tab once tags and the tags ad config are in; returns its native ad request, if any
    private fun openTags(): Pair<TagsListFragment, AdLoader?> {
        val activity = Phone.start().get()
        activity.findViewById<TabLayout>(R.id.tabs)!!.getTabAt(4)!!.select()
        repeat(20) { Thread.sleep(100); Phone.idle() }
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        val tags = all(activity.supportFragmentManager).filterIsInstance<TagsListFragment>().single()
        val adLoader = TagsListFragment::class.java.getDeclaredField("adLoader").apply { isAccessible = true }
        return tags to adLoader.get(tags) as AdLoader?
    }

    @Test
    fun nativeAdsRequestedForLongInstalledActiveUserAndTagsStayWhenTheyFail() {
        // tagsNativeAdMinimumInstallationDays 30, tagsNativeAdMinimumLastActiveDays 4
        returningUser(installedDaysAgo = 30, activeDaysAgo = 4)
        val (tags, adLoader) = openTags()
        assertNotNull(adLoader)
        val items = (tags.view as androidx.recyclerview.widget.RecyclerView).adapter as TagListAdapter
        assertTrue(items.items.isNotEmpty())
        assertTrue(items.items.all { it is Tag })
    }

    @Test
    fun tagWhoseFirstStationHasNoImageStillShowsItsCard() {
        withoutImage("kayalfm01")
        val tags = openTags().first
        assertTrue(AppStartTest.texts(tags.requireView()).contains("Featured (5)"))
    }

    @Test
    fun noNativeAdsForUserInstalledUnderThirtyDays() {
        returningUser(installedDaysAgo = 29, activeDaysAgo = 0)
        assertNull(openTags().second)
    }
}
