/*
 * Tests what tapping a station does under different networks. On wifi it plays in the now-playing
 * bar, after which a spotlight hint points to the Stations tab. Search and tag screens rebuilt
 * while a station plays keep their title and bar. On mobile data a dialog asks first, and its
 * three buttons decide both playback and the stored setting. Offline, a connection dialog appears
 * instead. Radio.start takes the network type, and every test ends with Radio.stop.
 */
package com.elreto.appfactory.radioone.ui.fragments

import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import androidx.viewpager2.widget.ViewPager2
import com.afollestad.materialdialogs.MaterialDialog
import com.elreto.appfactory.radioone.Phone
import com.elreto.appfactory.radioone.R
import com.elreto.appfactory.radioone.Radio
import com.elreto.appfactory.radioone.playback.PlaybackStatus
import com.elreto.appfactory.radioone.ui.AppStartTest
import com.elreto.appfactory.radioone.ui.HomeActivity
import com.elreto.appfactory.radioone.ui.SearchActivity
import com.elreto.appfactory.radioone.ui.TagsActivity
import com.google.android.material.tabs.TabLayout
import com.wooplr.spotlight.SpotlightView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StationsListFragmentTest {

    /**
     * Runs after every test, also after one that failed.
     */
    @After
    fun end() = Radio.stop()

    @Test
    fun tapOnWifiPlaysTheStationInTheNowPlayingBar() {
        val activity = Radio.start()
        val list = Radio.list(activity, "Popular")
        val station = list.adapter.stationList[0]
        Radio.tap(list, 0)

        val bar = activity.findViewById<View>(R.id.now_playing_container)!!
        val button = bar.findViewById<ImageButton>(R.id.play_pause)!!
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals(station.name, bar.findViewById<TextView>(R.id.title)!!.text)
        // Right after the tap and before playback starts, the button holds a
        // CircularProgressDrawable.
        assertTrue(button.drawable is CircularProgressDrawable)
        Radio.waitUntilPlaying(activity)
        // Once playing, the button shows the pause icon, checked through the resource it was
        // created from.
        assertEquals(R.drawable.ic_pause, shadowOf(button.drawable).createdFromResId)
        // The bar's card takes the station's own colour string, which is parsed to an int here for
        // the comparison.
        assertEquals(Color.parseColor(station.color), ((bar as ViewGroup).getChildAt(0) as CardView).cardBackgroundColor.defaultColor)

        // then a hint stands over the Stations tab: a touch there opens that tab
        Radio.run(2000)
        val decor = activity.window.decorView as ViewGroup
        // The hint is added directly to the decor view; single() fails if none or more than one is
        // showing.
        val spotlight = (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<SpotlightView>().single()
        assertTrue(AppStartTest.texts(spotlight).contains("Stations Tab"))
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)!!
        val stations = (0 until tabs.tabCount).single { tabs.getTabAt(it)!!.text == "Stations" }
        // The touches land 10 px inside the tab's top-left corner in window coordinates, and they
        // are sent to the spotlight, which covers the tab.
        val at = IntArray(2).also { tabs.getTabAt(stations)!!.view.getLocationInWindow(it) }
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            spotlight.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, at[0] + 10f, at[1] + 10f, 0))
        }
        Radio.run(500)
        // The pager must show the Stations tab's index, which is 2 in the order AppStartTest
        // checks.
        assertEquals(stations, activity.findViewById<ViewPager2>(R.id.pager)!!.currentItem)
    }

    @Test
    fun searchAndTagScreensRecreatedWhilePlayingKeepTheirTitleAndBar() {
        val activity = Radio.start()
        val station = Radio.list(activity, "Popular").adapter.stationList[0]
        Radio.tap(Radio.list(activity, "Popular"), 0)
        Radio.waitUntilPlaying(activity)

        fun <T : AppCompatActivity> recreated(screen: Class<T>, key: String, value: String) =
            Robolectric.buildActivity(screen, Intent().putExtra(key, value)).setup().recreate().get().also { Phone.idle() }
        listOf(recreated(SearchActivity::class.java, SearchActivity.SEARCH_TEXT, "Kayal") to "Search Results - Kayal",
            recreated(TagsActivity::class.java, TagsActivity.TAG, "Popular") to "Popular").forEach { (screen, title) ->
            assertEquals(title, screen.supportActionBar!!.title)
            val bar = screen.findViewById<View>(R.id.now_playing_container)!!
            assertEquals(View.VISIBLE, bar.visibility)
            assertEquals(station.name, bar.findViewById<TextView>(R.id.title)!!.text)
        }
    }

    private fun dataDialog(activity: HomeActivity): MaterialDialog {
        Radio.tap(Radio.list(activity, "Popular"), 0)
        // On mobile data and offline, the tap shows a dialog instead of playing, and that dialog
        // is the latest one.
        return ShadowDialog.getLatestDialog() as MaterialDialog
    }

    @Test
    fun onMobileDataCancelDoesNothingAndAlwaysStoresTheSetting() {
        val activity = Radio.start(ConnectivityManager.TYPE_MOBILE)
        // The neutral button cancels: nothing plays, and mobile data usage stays off.
        dataDialog(activity).findViewById<View>(R.id.md_button_neutral)!!.performClick()
        Radio.run(500)
        assertNull(activity.playBackManager.nowPlayingStation)
        assertFalse(activity.prefUtils.isMobileDataUsageEnabled())

        // The positive button turns mobile data usage on at once, and playback follows.
        dataDialog(activity).findViewById<View>(R.id.md_button_positive)!!.performClick()
        assertTrue(activity.prefUtils.isMobileDataUsageEnabled())
        Radio.waitUntilPlaying(activity)
    }

    @Test
    fun onMobileDataThisTimeAllowsTheSessionOnly() {
        val activity = Radio.start(ConnectivityManager.TYPE_MOBILE)
        val dialog = dataDialog(activity)
        // The negative button allows this session only: playback starts while the stored setting
        // stays off.
        dialog.findViewById<View>(R.id.md_button_negative)!!.performClick()
        Radio.waitUntilPlaying(activity)
        assertFalse(activity.prefUtils.isMobileDataUsageEnabled())

        Radio.tap(Radio.list(activity, "Popular"), 1)
        // A second tap in the same session shows no new dialog, so the latest dialog is still the
        // first one, and station 1 becomes the playing station directly.
        assertEquals(dialog, ShadowDialog.getLatestDialog())
        assertEquals(Radio.list(activity, "Popular").adapter.stationList[1], activity.playBackManager.nowPlayingStation)
    }

    @Test
    fun offlineShowsTheConnectionDialog() {
        val activity = Radio.start(network = null)
        val dialog = dataDialog(activity)
        // Offline, the dialog carries the Connection Issue text, and playback never leaves
        // NOT_STARTED.
        assertTrue(AppStartTest.texts(dialog.window!!.decorView).contains("Connection Issue"))
        assertEquals(PlaybackStatus.NOT_STARTED, Radio.status(activity))
    }
}
