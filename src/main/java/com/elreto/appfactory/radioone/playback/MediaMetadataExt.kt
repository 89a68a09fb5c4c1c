/*
 * Turns station data into media-session metadata. Extension properties keep a station's id, stream
 * URL and image URL in Cast metadata under fixed string keys. Two builder extensions fill a compat
 * metadata builder, one from such Cast metadata and one from a Station, and both return the
 * builder for chaining. toMediaSource turns finished compat metadata into a playable source
 * through its media URI, and a missing URI becomes an empty string rather than null.
 */
package com.elreto.appfactory.radioone.playback

import android.support.v4.media.MediaMetadataCompat
import com.elreto.appfactory.radioone.model.Station
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.gms.cast.MediaMetadata

const val STATION_MEDIA_ID = "STATION_MEDIA_ID"
/**
 * Stored under STATION_MEDIA_ID and read back by the Cast overload of from() as the compat media
 * id.
 */
var MediaMetadata.id: String?
    get() = getString(STATION_MEDIA_ID)
    set(value) {
        putString(STATION_MEDIA_ID, value)
    }


const val STATION_STREAM_URL = "STATION_STREAM_URL"
/**
 * Read back by from() as the compat media URI, which toMediaSource later plays.
 */
var MediaMetadata.streamUrl: String?
    get() = getString(STATION_STREAM_URL)
    set(value) {
        putString(STATION_STREAM_URL, value)
    }

const val STATION_IMAGE_URL = "STATION_IMAGE_URL"
var MediaMetadata.imageUrl: String?
    get() = getString(STATION_IMAGE_URL)
    set(value) {
        putString(STATION_IMAGE_URL, value)
    }


/**
 * Copies Cast metadata into the builder. The Cast subtitle fills album, display subtitle and
 * display description alike, and the custom id, stream URL and image URL properties supply the
 * media id, media URI and art entry.
 */
fun MediaMetadataCompat.Builder.from(metadata: MediaMetadata): MediaMetadataCompat.Builder{

    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, metadata.id)
    putString(MediaMetadataCompat.METADATA_KEY_TITLE, metadata.getString(MediaMetadata.KEY_TITLE))
    putString(MediaMetadataCompat.METADATA_KEY_ALBUM, metadata.getString(MediaMetadata.KEY_SUBTITLE))
    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, metadata.streamUrl)
    // The Station overload writes the same flag value under the same literal key, so metadata from
    // either source carries it.
    putLong("com.example.android.uamp.media.METADATA_KEY_UAMP_FLAGS", 2)

    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, metadata.getString(MediaMetadata.KEY_TITLE))
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, metadata.getString(MediaMetadata.KEY_SUBTITLE))
    putString(
        MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION,
        metadata.getString(MediaMetadata.KEY_SUBTITLE)
    )

    // Art is stored under a plain string key rather than a standard compat key, so readers must
    // use this exact literal; both overloads use it.
    putString(
        "STATION_ART_URI",
        metadata.imageUrl
    )

    putLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS, 0)

    return this

}

// Metadata of a station for the media session; the app name stands in for the artist until a
// live "now playing" title replaces it. advertisingId and packageName are not used yet.
fun MediaMetadataCompat.Builder.from(
    station: Station,
    appName: String,
    advertisingId: String?,
    packageName: String
): MediaMetadataCompat.Builder {

    // The station's objectId becomes the media id, the same value the session callback passes to
    // stationRepo.findStation when skipping.
    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, station.objectId)
    putString(MediaMetadataCompat.METADATA_KEY_TITLE, station.name)
    putString(MediaMetadataCompat.METADATA_KEY_ALBUM, station.album)
    putString(MediaMetadataCompat.METADATA_KEY_ARTIST, appName)
    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, station.streamUrl)
    putLong("com.example.android.uamp.media.METADATA_KEY_UAMP_FLAGS", 2)

    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, station.name)
    // For example, a station with a null album and app name "Radio" shows "Radio" as its subtitle;
    // the session handler may overwrite this with a live title.
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, station.album ?: appName)
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, appName)

    putString("STATION_ART_URI", station.imageUrl)

    putLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS, 0)

    return this
}

// A progressive media source that plays the stream URL of this metadata through the factory.
fun MediaMetadataCompat.toMediaSource(dataSourceFactory: DataSource.Factory): MediaSource =
    ProgressiveMediaSource.Factory(dataSourceFactory)
        .createMediaSource(MediaItem.fromUri(getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI) ?: ""))
