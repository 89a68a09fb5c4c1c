/*
 * Sends playback commands to either a local or a Chromecast engine and publishes the combined
 * station and status as a single Playback stream. The CastManager cast-state observer picks the
 * active engine and moves the engine observers onto it, so status and station updates always come
 * from the engine that receives commands. Whenever the active engine reports PLAYING for a station
 * with a non-empty objectId, that station is recorded with the recents and most-played managers. A
 * completed sleep timer stops whichever engine is active.
 */
package com.elreto.appfactory.radioone.playback

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.elreto.appfactory.radioone.casty.CastManager
import com.elreto.appfactory.radioone.casty.CastState
import com.elreto.appfactory.radioone.metadata.IMetadataManager
import com.elreto.appfactory.radioone.model.Station
import com.elreto.appfactory.radioone.playback.engines.ChromecastPlaybackEngine
import com.elreto.appfactory.radioone.playback.engines.IPlaybackEngine
import com.elreto.appfactory.radioone.playback.engines.LocalPlayerPlaybackEngine
import com.elreto.appfactory.radioone.timer.SleepTimer
import com.elreto.appfactory.radioone.timer.SleepTimerManager
import com.elreto.appfactory.radioone.utils.MostPlayedManager
import com.elreto.appfactory.radioone.utils.RecentsManager
import com.squareup.pollexor.Thumbor

class PlayBackManager(context: Context, recentsManager: RecentsManager, mostPlayedManager: MostPlayedManager, thumbor: Thumbor, val metadataManager: IMetadataManager) {

    /**
     * Updates go through postValue, so any thread may publish; if several posts land before the
     * main thread runs, observers see only the last one.
     */
    private var playBackLiveData = MutableLiveData<Playback>()
    val playbackLiveData: LiveData<Playback>
        get() {
            return playBackLiveData
        }

    /**
     * Holds the last status reported by the active engine, and toggle() reads it to choose between
     * pause and replay.
     */
    private var status: PlaybackStatus = PlaybackStatus.NOT_STARTED
    private val localPlaybackEngine: IPlaybackEngine<Station> = LocalPlayerPlaybackEngine(context)
    private val chromecastPlaybackEngine: IPlaybackEngine<Station> = ChromecastPlaybackEngine(thumbor)
    /**
     * Every command goes to this engine, and only the cast-state observer replaces it.
     */
    private var playbackEngine: IPlaybackEngine<Station> = localPlaybackEngine
    /**
     * Both play() and the engine's nowPlaying stream set this, so toggle() has a station even
     * before the engine reports one.
     */
    var nowPlayingStation: Station? = null
    private val nowPlayingObserver = object : Observer<Station> {
        override fun onChanged(station: Station?) {
            nowPlayingStation = station
            playBackLiveData.postValue(Playback(nowPlayingStation, status))
        }
    }
    private val playbackStateObserver = object : Observer<PlaybackStatus> {
        override fun onChanged(playbackStatus: PlaybackStatus?) {
            // The `!!` throws if the engine ever emits a null status.
            status = playbackStatus!!
            playBackLiveData.postValue(Playback(nowPlayingStation, status))
            // Every PLAYING emission records the station again, so resuming after a pause also
            // counts as a new play.
            if (status == PlaybackStatus.PLAYING && nowPlayingStation != null && !nowPlayingStation!!.objectId.isEmpty()) {
                nowPlayingStation?.let {
                    recentsManager.addRecent(it)
                    mostPlayedManager.addMostPlayed(it)
                }
            }
        }
    }
    /**
     * Kept so that toggle() can replay the current station with the same list.
     */
    var queue : List<Station> = emptyList()

    init {
        playBackLiveData.postValue(
            Playback(
                null,
                status
            )
        )
        // Engine observers are attached only in this callback, and each branch detaches them from
        // the old engine before swapping, so a late emission from the old engine cannot overwrite
        // status or station.
        CastManager.castState.observeForever(object : Observer<CastState> {
            override fun onChanged(castState: CastState?) {
                if (castState != null) {
                    when(castState) {
                        CastState.CONNECTED -> {
                            // The current engine is stopped before the switch, and toggle() runs
                            // only after the new observers are attached; with status STOPPED or
                            // PAUSED and a known station, that station and queue are replayed on
                            // the Chromecast engine.
                            stop()
                            playbackEngine.playbackState.removeObserver(playbackStateObserver)
                            playbackEngine.nowPlaying.removeObserver(nowPlayingObserver)
                            playbackEngine = chromecastPlaybackEngine
                            playbackEngine.playbackState.observeForever(playbackStateObserver)
                            playbackEngine.nowPlaying.observeForever(nowPlayingObserver)
                            toggle()
                        }
                        // Only rebinds to the local engine; nothing is stopped or restarted here.
                        CastState.DISCONNECTED -> {
                            playbackEngine.playbackState.removeObserver(playbackStateObserver)
                            playbackEngine.nowPlaying.removeObserver(nowPlayingObserver)
                            playbackEngine = localPlaybackEngine
                            playbackEngine.playbackState.observeForever(playbackStateObserver)
                            playbackEngine.nowPlaying.observeForever(nowPlayingObserver)
                        }
                        // Rebinds to the Chromecast engine without calling stop() or toggle().
                        CastState.RESUMED -> {
                            playbackEngine.playbackState.removeObserver(playbackStateObserver)
                            playbackEngine.nowPlaying.removeObserver(nowPlayingObserver)
                            playbackEngine = chromecastPlaybackEngine
                            playbackEngine.playbackState.observeForever(playbackStateObserver)
                            playbackEngine.nowPlaying.observeForever(nowPlayingObserver)
                        }
                        else -> {
                        }
                    }
                }
            }
        })

        // Stops playback when the sleep timer completes
        SleepTimerManager.sleepTimerLiveData.observeForever(object : Observer<SleepTimer> {
            override fun onChanged(sleepTimer: SleepTimer) {
                // For enum constants, `===` gives the same result as `==`.
                if (sleepTimer.state === SleepTimer.State.COMPLETE) {
                    stop()
                }
            }
        })
    }

    /**
     * The metadata subscription and the station update happen before the engine call, so both are
     * in place even if the engine fails to start.
     */
    fun play(station: Station, queue: List<Station>) {
        metadataManager.subscribePlaying(station.objectId)
        nowPlayingStation = station
        this.queue = queue
        playbackEngine.play(station, queue)
    }

    /**
     * LOADING and NOT_STARTED do nothing, and so does a null nowPlayingStation.
     */
    fun toggle() {
        if (status == PlaybackStatus.PLAYING) {
            pause()
        } else if (status == PlaybackStatus.PAUSED || status == PlaybackStatus.STOPPED) {
            nowPlayingStation?.let {
                play(it, queue)
            }
        }
    }

    fun pause() {
        playbackEngine.pause()
    }

    fun stop() {
        playbackEngine.stop()
    }

    /**
     * The active engine decides which station counts as next or previous.
     */
    fun playNext() {
        playbackEngine.playNext()
    }

    fun playPrevious() {
        playbackEngine.playPrevious()
    }
}
