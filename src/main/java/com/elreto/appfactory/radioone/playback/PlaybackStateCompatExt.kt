/*
 * Extension properties that read a media-session PlaybackStateCompat. They test the state code and
 * the actions bitmask to answer whether playback is prepared or running and which transport
 * controls are enabled. They also give a readable name for the state and estimate the current
 * position.
 */
package com.elreto.appfactory.radioone.playback

import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat

/**
 * BUFFERING counts as both prepared and playing; STOPPED, NONE and ERROR count as neither.
 */
val PlaybackStateCompat.isPrepared: Boolean
    get() = (state == PlaybackStateCompat.STATE_BUFFERING) ||
            (state == PlaybackStateCompat.STATE_PLAYING) ||
            (state == PlaybackStateCompat.STATE_PAUSED)

val PlaybackStateCompat.isPlaying: Boolean
    get() = (state == PlaybackStateCompat.STATE_BUFFERING) ||
            (state == PlaybackStateCompat.STATE_PLAYING)

/**
 * Example: actions = ACTION_PLAY_PAUSE only and state PLAYING gives isPlayEnabled false and
 * isPauseEnabled true; with state PAUSED the two values swap.
 */
val PlaybackStateCompat.isPlayEnabled: Boolean
    get() = (actions and PlaybackStateCompat.ACTION_PLAY) != 0L ||
            ((actions and PlaybackStateCompat.ACTION_PLAY_PAUSE) != 0L && state == PlaybackStateCompat.STATE_PAUSED)

val PlaybackStateCompat.isPauseEnabled: Boolean
    get() =
        (actions and PlaybackStateCompat.ACTION_PAUSE) != 0L ||
                ((actions and PlaybackStateCompat.ACTION_PLAY_PAUSE) != 0L &&
                        (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING))

val PlaybackStateCompat.isSkipToNextEnabled: Boolean
    get() = (actions and PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0L

val PlaybackStateCompat.isSkipToPreviousEnabled: Boolean
    get() = (actions and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0L

/**
 * Any state code not listed, including codes the library adds, yields "UNKNOWN_STATE".
 */
val PlaybackStateCompat.stateName: String
    get() = when (state) {
        PlaybackStateCompat.STATE_BUFFERING -> "STATE_BUFFERING"
        PlaybackStateCompat.STATE_ERROR -> "STATE_ERROR"
        PlaybackStateCompat.STATE_FAST_FORWARDING -> "STATE_FAST_FORWARDING"
        PlaybackStateCompat.STATE_NONE -> "STATE_NONE"
        PlaybackStateCompat.STATE_PAUSED -> "STATE_PAUSED"
        PlaybackStateCompat.STATE_PLAYING -> "STATE_PLAYING"
        PlaybackStateCompat.STATE_REWINDING -> "STATE_REWINDING"
        PlaybackStateCompat.STATE_STOPPED -> "STATE_STOPPED"
        else -> "UNKNOWN_STATE"
    }

/**
 * Example: position 10000 ms, last update 2000 ms ago, speed 1.0 gives 12000; a BUFFERING or
 * PAUSED state returns the stored position unchanged.
 */
val PlaybackStateCompat.currentPlayBackPosition: Long
    get() = if (state == PlaybackStateCompat.STATE_PLAYING) {
        val timeDelta = SystemClock.elapsedRealtime() - lastPositionUpdateTime
        (position + timeDelta * playbackSpeed).toLong()
    } else {
        position
    }
