package com.elreto.appfactory.radioone.casty

import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.media.RemoteMediaClient

// Controls the receiver's player of the current cast session
class CastPlayer internal constructor(internal val remoteMediaClient: RemoteMediaClient) {

    // Loads the whole queue on the receiver and starts at startIndex; next/previous wrap around
    fun loadMediaQueueAndPlay(items: Array<MediaData>, startIndex: Int) {
        val queue = items.map { MediaQueueItem.Builder(it.createMediaInfo()).setAutoplay(true).build() }
        remoteMediaClient.queueLoad(queue.toTypedArray(), startIndex, MediaStatus.REPEAT_MODE_REPEAT_ALL, null)
    }

    fun pause() {
        remoteMediaClient.pause()
    }

    fun next() {
        remoteMediaClient.queueNext(null)
    }

    fun previous() {
        remoteMediaClient.queuePrev(null)
    }

    fun stop() {
        remoteMediaClient.stop()
    }
}
