/*
 * Checks that live titles reach every on-screen cell of a station as well as the now-playing bar,
 * on a fixed 360 by 640 dp xhdpi screen. The server is started inside the test and stopped after
 * it by tearDown. Each expectation is a condition handed to Network.await, first that the station
 * list has loaded and then that the titles have arrived.
 */
package com.elreto.appfactory.radioone.ui.fragments

import android.view.View
import android.widget.TextView
import com.elreto.appfactory.radioone.Network
import com.elreto.appfactory.radioone.Phone
import com.elreto.appfactory.radioone.R
import com.elreto.appfactory.radioone.StubServer
import com.elreto.appfactory.radioone.ui.AppStartTest
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LiveTitlesTest {

    @After
    fun tearDown() = StubServer.stop()

    @Test
    fun liveTitlesReachTheCellsAndNowPlayingBarOfTheirStation() {
        StubServer.start()
        val activity = Phone.start().get()
        Network.await { activity.stationRepo.findStation("onamlive13") != null }
        // the station the bar shows, set as PlayBackManager.play() sets it (no playback needed here)
        activity.playBackManager.nowPlayingStation = activity.stationRepo.findStation("kayalfm01")
        val bar = activity.findViewById<View>(R.id.now_playing_container)!!.findViewById<TextView>(R.id.subTitle)!!
        val malabar = listOf("Live: Mappila Pattu Mix", "Live: Oppana Beats")
        val kayal = listOf("Live: Jimikki Kammal - Vineeth Sreenivasan", "Live: Malare - Vijay Yesudas", "Live: Kaattumooliyo - Shreya Ghoshal")
        // Texts come depth-first, so the text right after each Live Malabar Beats name is that
        // cell's title line, read again on every call.
        val cells = { AppStartTest.texts(activity.findViewById(R.id.pager)!!).zipWithNext().filter { it.first == "Live Malabar Beats" }.map { it.second } }

        Network.await { cells().isNotEmpty() && cells().all { it in malabar } }
        // the next title reaches every cell of the station, not only the first cell of a list, and the bar
        val next = (malabar - cells().first()).single()
        Network.await { cells().all { it == next } && bar.text.toString() in kayal }
    }
}
