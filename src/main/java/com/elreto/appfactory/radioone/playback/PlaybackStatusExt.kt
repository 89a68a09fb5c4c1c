/*
 * Converts external player state codes into PlaybackStatus and builds a media-session
 * PlaybackStateCompat from a PlaybackStatus.
 */
package com.elreto.appfactory.radioone.playback

import android.support.v4.media.session.PlaybackStateCompat
import com.google.android.exoplayer2.Player

// Maps Triton player play states (200..206) to a PlaybackStatus
fun PlaybackStatus.Companion.from(tritonPlaybackState: Int): PlaybackStatus {
    var result = PlaybackStatus.PLAYING
    // Codes 204, 205 and 206 all give PAUSED, and any code outside 200..206 gives LOADING, so the
    // initial PLAYING is always replaced.
    when (tritonPlaybackState) {
        203 -> result =
            PlaybackStatus.PLAYING
        200, 202 -> result =
            PlaybackStatus.STOPPED
        201 -> result = PlaybackStatus.LOADING
        204 -> result = PlaybackStatus.PAUSED
        205 -> result = PlaybackStatus.PAUSED
        206 -> result =
            PlaybackStatus.PAUSED
        else -> result = PlaybackStatus.LOADING
    }
    return result
}

// ExoPlayer states: 1 idle, 2 buffering, 3 ready, 4 ended
fun PlaybackStatus.Companion.fromExoplayerState(state: Int): PlaybackStatus {
    // READY maps to PLAYING whether or not the player is actually advancing, and unknown codes
    // also give PLAYING.
    return when (state) {
        Player.STATE_BUFFERING -> PlaybackStatus.LOADING
        Player.STATE_IDLE -> PlaybackStatus.STOPPED
        Player.STATE_ENDED -> PlaybackStatus.STOPPED
        Player.STATE_READY -> PlaybackStatus.PLAYING
        else -> PlaybackStatus.PLAYING
    }
}

val PlaybackStatus.playbackStateCompat: PlaybackStateCompat
    get() {
        val builder = PlaybackStateCompat.Builder()
        var state = PlaybackStateCompat.STATE_PLAYING
        when (this) {
            // NOT_STARTED has no media-session equivalent and is reported as STOPPED.
            PlaybackStatus.STOPPED, PlaybackStatus.NOT_STARTED-> state = PlaybackStateCompat.STATE_STOPPED
            PlaybackStatus.LOADING -> state = PlaybackStateCompat.STATE_BUFFERING
            PlaybackStatus.PLAYING -> state = PlaybackStateCompat.STATE_PLAYING
            PlaybackStatus.PAUSED -> state = PlaybackStateCompat.STATE_PAUSED
        }

        // The position is always 0 and no actions are set, so isPlayEnabled, isPauseEnabled and
        // the skip checks all read false on the result.
        builder.setState(state, 0L, 1f)

        return builder.build()
    }
