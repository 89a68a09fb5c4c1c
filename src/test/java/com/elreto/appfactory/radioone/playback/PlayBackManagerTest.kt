/*
 * Exercises PlayBackManager through the running app with Radio. It covers the bar's play/pause
 * button, next and previous through the tapped Popular list, wrapping at both ends, and the
 * Recently Played and Most Played collections on Home. Each test starts with Radio.start and ends
 * with Radio.stop.
 */
package com.elreto.appfactory.radioone.playback

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.elreto.appfactory.radioone.R
import com.elreto.appfactory.radioone.Radio
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayBackManagerTest {

    @After
    fun end() = Radio.stop()

    @Test
    fun barButtonPausesAndResumes() {
        val activity = Radio.start()
        Radio.tap(Radio.list(activity, "Popular"), 0)
        Radio.waitUntilPlaying(activity)
        val button = activity.findViewById<ImageButton>(R.id.play_pause)!!

        button.performClick()
        Radio.waitFor { Radio.status(activity) == PlaybackStatus.STOPPED }
        // createdFromResId tells which drawable resource the button's image came from, here the
        // play icon once playback has stopped.
        assertEquals(R.drawable.ic_play, shadowOf(button.drawable).createdFromResId)
        button.performClick()
        Radio.waitUntilPlaying(activity)
    }

    @Test
    fun nextAndPreviousMoveThroughTheTappedList() {
        val activity = Radio.start()
        // The list is read before the tap; next and previous are expected to reach its positions 1
        // and 0.
        val stations = Radio.list(activity, "Popular").adapter.stationList
        Radio.tap(Radio.list(activity, "Popular"), 0)
        Radio.waitUntilPlaying(activity)

        val title = activity.findViewById<View>(R.id.now_playing_container)!!.findViewById<TextView>(R.id.title)!!
        activity.playBackManager.playNext()
        Radio.waitFor { title.text == stations[1].name && Radio.status(activity) == PlaybackStatus.PLAYING }
        activity.playBackManager.playPrevious()
        Radio.waitFor { title.text == stations[0].name && Radio.status(activity) == PlaybackStatus.PLAYING }
    }

    @Test
    fun queueWrapsAround() {
        val activity = Radio.start()
        val stations = Radio.list(activity, "Popular").adapter.stationList
        Radio.tap(Radio.list(activity, "Popular"), 0)

        // Previous from position 0 wraps to the last station, and next from there wraps back to
        // the first.
        activity.playBackManager.playPrevious()
        Radio.waitFor { activity.playBackManager.nowPlayingStation == stations.last() }
        activity.playBackManager.playNext()
        Radio.waitFor { activity.playBackManager.nowPlayingStation == stations[0] }
    }

    @Test
    fun recentsAndMostPlayedShowOnHomeWhenTheirSettingsAreOn() {
        val activity = Radio.start()
        // Most Played is switched on here, while Recently Played already shows at start.
        activity.prefUtils.setShowMostPlayed(true)
        val station = Radio.list(activity, "Popular").adapter.stationList[0]
        Radio.tap(Radio.list(activity, "Popular"), 0)
        Radio.waitUntilPlaying(activity)

        assertEquals(listOf(station), Radio.list(activity, "Recently Played").adapter.stationList)
        assertEquals(listOf(station), Radio.list(activity, "Most Played").adapter.stationList)
        // Turning recents off empties the list after half a second of run, and the collection
        // itself can still be found.
        activity.prefUtils.setShowRecents(false)
        Radio.run(500)
        assertTrue(Radio.list(activity, "Recently Played").adapter.stationList.isEmpty())
    }
}
