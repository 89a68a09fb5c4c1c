/*
 * Controls local playback through the MusicServiceConnection bound to MusicService and reports its
 * session state as PlaybackStatus. The init block gets the connection and maps each
 * PlaybackStateCompat update onto a PlaybackStatus posted to playbackState. play either toggles
 * the item already loaded or starts a new one by media id. The other controls forward to the
 * connection's transport controls when they are available.
 */
package com.elreto.appfactory.radioone.playback.engines

import android.content.ComponentName
import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.elreto.appfactory.radioone.model.Station
import com.elreto.appfactory.radioone.playback.MusicService
import com.elreto.appfactory.radioone.playback.MusicServiceConnection
import com.elreto.appfactory.radioone.playback.PlaybackStatus

class LocalPlayerPlaybackEngine constructor(val context: Context) : IPlaybackEngine<Station> {
    override val playbackState = MutableLiveData<PlaybackStatus>()
    override val nowPlaying = MutableLiveData<Station>()
    private val musicServiceConnection: MusicServiceConnection

    init {
        // The connection is fetched once here and every control method below goes through it.
        musicServiceConnection = MusicServiceConnection.getInstance(
            context,
            ComponentName(context, MusicService::class.java))

        musicServiceConnection.playbackState.observeForever {
            // Error maps to STOPPED, the same as any state not listed, while every transitional
            // state (connecting, buffering, seeking or skipping) maps to LOADING.
            playbackState.postValue(when(it.state) {
                PlaybackStateCompat.STATE_PLAYING -> PlaybackStatus.PLAYING
                PlaybackStateCompat.STATE_NONE -> PlaybackStatus.NOT_STARTED
                PlaybackStateCompat.STATE_STOPPED -> PlaybackStatus.STOPPED
                PlaybackStateCompat.STATE_PAUSED -> PlaybackStatus.PAUSED
                PlaybackStateCompat.STATE_ERROR -> PlaybackStatus.STOPPED
                PlaybackStateCompat.STATE_CONNECTING,
                PlaybackStateCompat.STATE_BUFFERING,
                PlaybackStateCompat.STATE_FAST_FORWARDING,
                PlaybackStateCompat.STATE_REWINDING,
                PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS,
                PlaybackStateCompat.STATE_SKIPPING_TO_NEXT,
                PlaybackStateCompat.STATE_SKIPPING_TO_QUEUE_ITEM -> PlaybackStatus.LOADING
                else -> PlaybackStatus.STOPPED
            })
        }
    }

    override fun play(item: Station, queue: List<Station>) {
        // This local nowPlaying hides the engine's field; it holds the session's current metadata,
        // not the LiveData above.
        val nowPlaying = musicServiceConnection.nowPlaying.value
        val transportControls = musicServiceConnection.transportControls

        // Prepared means buffering, playing or paused; a missing state counts as not prepared.
        val isPrepared = musicServiceConnection.playbackState.value?.let { playbackState ->
            (playbackState.state == PlaybackStateCompat.STATE_BUFFERING) or
                    (playbackState.state == PlaybackStateCompat.STATE_PLAYING) or
                    (playbackState.state == PlaybackStateCompat.STATE_PAUSED)
        } ?: false

        // A click on the item already loaded toggles it instead of restarting it, so the id must
        // match the session's current media id.
        if (isPrepared && item.objectId == nowPlaying?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)) {
            musicServiceConnection.playbackState.value?.let { playbackState ->
                when {
                    // Example: PLAYING or BUFFERING with a matching id pauses; PAUSED resumes only
                    // if the session allows ACTION_PLAY, or ACTION_PLAY_PAUSE while paused.
                    playbackState.state == PlaybackStateCompat.STATE_BUFFERING ||
                    playbackState.state == PlaybackStateCompat.STATE_PLAYING ->
                        transportControls?.pause()
                    (playbackState.actions and PlaybackStateCompat.ACTION_PLAY) != 0L ||
                    ((playbackState.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE) != 0L &&
                            playbackState.state == PlaybackStateCompat.STATE_PAUSED) ->
                        transportControls?.play()
                    else -> {
                        // Here the item is current but the session allows neither action, so only
                        // this warning is logged and playback stays as it is.
                        Log.w(
                            "ENGINE",
                            "Playable item clicked but neither play nor pause are enabled!" +
                                    " (mediaId=${item.objectId})")
                    }
                }
            }
        } else {
            // A different item, or a session that is not prepared, starts this item by objectId
            // with no extras.
            transportControls?.playFromMediaId(item.objectId, null)
        }
    }

    override fun pause() {
        // transportControls may be null, and then this call and the skip and stop calls below do
        // nothing.
        musicServiceConnection.transportControls?.pause()
    }

    override fun playNext() {
        musicServiceConnection.transportControls?.skipToNext()
    }

    override fun playPrevious() {
        musicServiceConnection.transportControls?.skipToPrevious()
    }

    override fun stop() {
        musicServiceConnection.transportControls?.stop()
    }

    override fun toggle() {
        // noop
    }
}
