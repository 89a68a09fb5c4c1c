/*
 * Common contract for playback backends over items of type T: observable status and current item,
 * plus transport commands.
 */
package com.elreto.appfactory.radioone.playback.engines

import androidx.lifecycle.MutableLiveData
import com.elreto.appfactory.radioone.playback.PlaybackStatus

interface IPlaybackEngine<T> {
    val playbackState: MutableLiveData<PlaybackStatus>
    val nowPlaying: MutableLiveData<T>

    fun play(item: T, queue: List<T>)

    fun pause()

    fun playNext()

    fun playPrevious()

    fun stop()

    fun toggle()
}
