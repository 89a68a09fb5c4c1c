/*
 * Plays stations on a cast receiver through CastManager and exposes that playback through
 * IPlaybackEngine LiveData. The init block copies CastManager's playback status unchanged. It also
 * turns each now-playing metadata bundle that has a media id into a Station. play builds a
 * MediaData queue from the station list and hands it to CastManager.player with a start index. The
 * other controls forward straight to that player.
 */
package com.elreto.appfactory.radioone.playback.engines

import android.support.v4.media.MediaMetadataCompat
import androidx.lifecycle.MutableLiveData
import com.elreto.appfactory.radioone.casty.CastManager
import com.elreto.appfactory.radioone.casty.MediaData
import com.elreto.appfactory.radioone.model.Station
import com.elreto.appfactory.radioone.playback.PlaybackStatus
import com.elreto.appfactory.radioone.utils.toUri
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.squareup.pollexor.Thumbor

class ChromecastPlaybackEngine constructor(val thumbor: Thumbor) : IPlaybackEngine<Station> {
    override val playbackState = MutableLiveData<PlaybackStatus>()
    override val nowPlaying = MutableLiveData<Station>()

    /**
     * Both observers use observeForever, so they need no lifecycle owner and stay attached for as
     * long as CastManager's LiveData holds them; postValue lets updates come from any thread.
     */
    init {
        CastManager.playbackState.observeForever {
            playbackState.postValue(it)
        }

        CastManager.nowPlaying.observeForever {
            val itemId = it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)

            // Metadata without a media id is ignored, so nowPlaying keeps the last Station it
            // posted.
            if (itemId != null) {
                val station = Station(itemId)
                station.name = it.getString(MediaMetadataCompat.METADATA_KEY_TITLE)
                station.album = it.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE)
                station.imageUrl = it.getString("STATION_ART_URI")
                station.streamUrl = it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).toUri().toString()

                nowPlaying.postValue(station)
            }
        }
    }

    override fun play(item: Station, queue: List<Station>) {
        // The item is matched by objectId; if it is absent, indexOfFirst gives -1 and nothing is
        // loaded.
        val currentIndex: Int = queue.indexOfFirst { it.objectId == item.objectId }

        if (currentIndex > -1) {
            val mediaQueue = queue.map { station ->
                // Prefer the resized Thumbor URL, fall back to the original image URL
                val imageUrl: String = station.imageUrl?.takeIf { it.isNotEmpty() }?.let { thumbor.buildImage(it).resize(250, 250).toUrl() }
                    ?: station.imageUrl
                    ?: ""

                // Every entry is sent as a buffered generic stream with the same mp3 content type,
                // whatever the station, and one image URL fills both the photo and the image
                // fields.
                MediaData.Builder(station.streamUrl)
                    .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    .setContentType("application/mp3")
                    .setMediaType(MediaMetadata.MEDIA_TYPE_GENERIC)
                    .setTitle(station.name)
                    .setSubtitle(station.album)
                    .addPhotoUrl(imageUrl)
                    .setId(station.objectId)
                    .setImageUrl(imageUrl)
                    .setStreamUrl(station.streamUrl)
                    .build()
            }

            // The whole list is queued and playback starts at the clicked item, e.g. the third of
            // five stations gives index 2; a null player means the call is skipped, as in the
            // controls below.
            CastManager.player?.loadMediaQueueAndPlay(mediaQueue.toTypedArray(), currentIndex)
        }
    }

    override fun pause() {
        CastManager.player?.pause()
    }

    override fun playNext() {
        CastManager.player?.next()
    }

    override fun playPrevious() {
        CastManager.player?.previous()
    }

    override fun stop() {
        CastManager.player?.stop()
    }

    override fun toggle() {
        // noop
    }
}
