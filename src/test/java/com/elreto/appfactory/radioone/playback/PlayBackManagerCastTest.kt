/*
 * Tests casting with no device. A mocked CastSession returning a mocked RemoteMediaClient is
 * passed to CastManager's private static session listener, so the app reacts as it would to a real
 * session start, end or resume. Playback requests then show up as recorded calls on the mock, read
 * back by method name through calls. The first test checks the queue sent to the receiver and how
 * reported status reaches PlayBackManager and the now-playing bar. The second checks which
 * engine's status the manager follows in each session state.
 */
package com.elreto.appfactory.radioone.playback

import android.support.v4.media.MediaMetadataCompat
import android.view.View
import android.widget.TextView
import com.elreto.appfactory.radioone.Phone
import com.elreto.appfactory.radioone.R
import com.elreto.appfactory.radioone.adcore.tapStation
import com.elreto.appfactory.radioone.casty.CastManager
import com.elreto.appfactory.radioone.data.station.CachedStationProvider
import com.elreto.appfactory.radioone.playback.engines.IPlaybackEngine
import com.elreto.appfactory.radioone.ui.HomeActivity
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito.mock
import org.mockito.Mockito.mockingDetails
import org.mockito.Mockito.`when`
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The stations the app keeps from its last start, with that station's image missing
fun withoutImage(objectId: String) = CachedStationProvider(RuntimeEnvironment.getApplication()).run {
    // The cache is rewritten before launch, so the app starts with that station's imageUrl null.
    saveStations(fetchStations().blockingFirst().onEach { if (it.objectId == objectId) it.imageUrl = null })
}

// No cast device here: a mocked session and its RemoteMediaClient enter through CastManager's own session listener
@RunWith(RobolectricTestRunner::class)
class PlayBackManagerCastTest {

    private val remote = mock(RemoteMediaClient::class.java)
    /**
     * Every read of remoteMediaClient returns the same mock, so all client calls are recorded in
     * one place.
     */
    private val session = mock(CastSession::class.java).also { `when`(it.remoteMediaClient).thenReturn(remote) }

    @Suppress("UNCHECKED_CAST")
    private val sessions = CastManager::class.java.getDeclaredField("sessionManagerListener")
        .apply { isAccessible = true }.get(null) as SessionManagerListener<CastSession>

    private fun start(): HomeActivity {
        val activity = Phone.start().get()
        repeat(10) { Thread.sleep(100); Phone.idle() }
        activity.prefUtils.setMobileDataUsageStatus(true)
        return activity
    }

    /**
     * Mockito's invocation list holds every call on the mock, stubbed or not, in order.
     */
    private fun calls(name: String) = mockingDetails(remote).invocations.filter { it.method.name == name }

    @After
    fun endSession() {
        // The listener is static, so the session is ended after each test so it does not carry
        // into the next.
        sessions.onSessionEnded(session, 0)
        Phone.idle()
    }

    @Test
    fun tappedStationsQueueOnTheCastDeviceAndNowPlayingReadsBackAsTheStation() {
        withoutImage("kayalfm01")
        val activity = start()
        sessions.onSessionStarted(session, "session")
        Phone.idle()
        tapStation(activity, "Kayal FM")

        // The first two arguments of queueLoad are the item array and the start index.
        val (items, startIndex) = calls("queueLoad").single().arguments.let { it[0] as Array<*> to it[1] as Int }
        val stations = activity.playBackManager.queue
        // startIndex indexes the manager's queue, so the tapped station is looked up there.
        val tapped = stations[startIndex]
        assertEquals("kayalfm01", tapped.objectId)
        val keys = listOf(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, MediaMetadataCompat.METADATA_KEY_TITLE,
            MediaMetadataCompat.METADATA_KEY_ALBUM, MediaMetadataCompat.METADATA_KEY_MEDIA_URI)
        // Each item's metadata, rebuilt as MediaMetadataCompat, must give id, title, album and
        // stream url in queue order.
        assertEquals(stations.map { listOf(it.objectId, it.name, it.album, it.streamUrl) },
            items.map { item -> MediaMetadataCompat.Builder().from((item as MediaQueueItem).media!!.metadata!!).build().let { m -> keys.map { m.getString(it) } } })
        assertEquals(stations.map { it.streamUrl }, items.map { (it as MediaQueueItem).media!!.contentId })
        // A station with no image is sent with an empty imageUrl.
        assertEquals("", (items[startIndex] as MediaQueueItem).media!!.metadata!!.imageUrl)

        // the receiver reports what it plays
        `when`(remote.mediaInfo).thenReturn((items[startIndex] as MediaQueueItem).media)
        `when`(remote.playerState).thenReturn(MediaStatus.PLAYER_STATE_PLAYING)
        // The app registered exactly one callback on the client; calling it by hand stands for the
        // receiver's updates.
        val callback = calls("registerCallback").single().arguments[0] as RemoteMediaClient.Callback
        callback.onStatusUpdated()
        callback.onMetadataUpdated()
        // Two idle passes let work posted during the first pass run too.
        repeat(2) { Phone.idle() }
        val playback = activity.playBackManager.playbackLiveData.value!!
        assertEquals(PlaybackStatus.PLAYING, playback.status)
        assertEquals(listOf(tapped.objectId, tapped.name, tapped.album, tapped.streamUrl),
            playback.station!!.let { listOf(it.objectId, it.name, it.album, it.streamUrl) })
        assertEquals(tapped.name, activity.findViewById<View>(R.id.now_playing_container)!!.findViewById<TextView>(R.id.title)!!.text)
    }

    @Test
    fun connectedAndResumedSessionsPlayOnTheCastEngineDisconnectedOnTheLocalOne() {
        val activity = start()
        val manager = activity.playBackManager
        val status = { manager.playbackLiveData.value!!.status }
        // localPlaybackEngine is private; reflection gives the engine whose playbackState the
        // manager observes.
        val local = PlayBackManager::class.java.getDeclaredField("localPlaybackEngine")
            .apply { isAccessible = true }.get(manager) as IPlaybackEngine<*>
        // what MusicService would report through the local engine
        val localReports = { it: PlaybackStatus -> local.playbackState.value = it; repeat(2) { Phone.idle() } }
        // Here the receiver reports PAUSED.
        `when`(remote.playerState).thenReturn(MediaStatus.PLAYER_STATE_PAUSED)

        sessions.onSessionStarted(session, "session")
        repeat(2) { Phone.idle() }
        // While the session is up, the local STOPPED is ignored and the cast PAUSED shows, and a
        // tap becomes the first queueLoad.
        localReports(PlaybackStatus.STOPPED)
        assertEquals(PlaybackStatus.PAUSED, status())
        tapStation(activity, "Kayal FM")
        assertEquals(1, calls("queueLoad").size)

        // Once the session ends, the local LOADING shows and a tap plays locally, so queueLoad
        // stays at 1.
        sessions.onSessionEnded(session, 0)
        localReports(PlaybackStatus.LOADING)
        assertEquals(PlaybackStatus.LOADING, status())
        tapStation(activity, "Kayal FM")
        assertEquals(1, calls("queueLoad").size)

        `when`(remote.playerState).thenReturn(MediaStatus.PLAYER_STATE_PLAYING)
        // A resumed session acts like a started one: the receiver's PLAYING wins over the local
        // STOPPED, and the next tap is the second queueLoad.
        sessions.onSessionResumed(session, false)
        repeat(2) { Phone.idle() }
        localReports(PlaybackStatus.STOPPED)
        assertEquals(PlaybackStatus.PLAYING, status())
        tapStation(activity, "Kayal FM")
        assertEquals(2, calls("queueLoad").size)
    }
}
