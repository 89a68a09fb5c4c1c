/*
 * Contract for an audio player that starts a station, resumes, pauses and stops, reporting state
 * changes through optional callbacks.
 */
package com.elreto.appfactory.radioone.playback

import android.content.Context
import android.support.v4.media.session.PlaybackStateCompat
import com.elreto.appfactory.radioone.model.Station

interface IPlayer {

    var didChangeState: ((PlaybackStateCompat) -> Unit)?
    var shouldPlayAfterInterruption: (() -> Boolean)?
    var context: Context

    fun play(station: Station)

    fun play()

    fun pause()

    fun stop()

}
