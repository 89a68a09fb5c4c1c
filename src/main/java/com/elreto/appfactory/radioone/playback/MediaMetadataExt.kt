package com.elreto.appfactory.radioone.playback

import android.support.v4.media.MediaMetadataCompat
import com.google.android.gms.cast.MediaMetadata

const val STATION_MEDIA_ID = "STATION_MEDIA_ID"
var MediaMetadata.id: String?
    get() = getString(STATION_MEDIA_ID)
    set(value) {
        putString(STATION_MEDIA_ID, value)
    }


const val STATION_STREAM_URL = "STATION_STREAM_URL"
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


fun MediaMetadataCompat.Builder.from(metadata: MediaMetadata): MediaMetadataCompat.Builder{

    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, metadata.id)
    putString(MediaMetadataCompat.METADATA_KEY_TITLE, metadata.getString(MediaMetadata.KEY_TITLE))
    putString(MediaMetadataCompat.METADATA_KEY_ALBUM, metadata.getString(MediaMetadata.KEY_SUBTITLE))
    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, metadata.streamUrl)
    putLong("com.example.android.uamp.media.METADATA_KEY_UAMP_FLAGS", 2)

    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, metadata.getString(MediaMetadata.KEY_TITLE))
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, metadata.getString(MediaMetadata.KEY_SUBTITLE))
    putString(
        MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION,
        metadata.getString(MediaMetadata.KEY_SUBTITLE)
    )

    putString(
        "STATION_ART_URI",
        metadata.imageUrl
    )

    putLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS, 0)

    return this

}
