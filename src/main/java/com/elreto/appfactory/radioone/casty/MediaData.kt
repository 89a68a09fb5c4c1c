package com.elreto.appfactory.radioone.casty

import android.net.Uri
import com.elreto.appfactory.radioone.playback.id
import com.elreto.appfactory.radioone.playback.imageUrl
import com.elreto.appfactory.radioone.playback.streamUrl
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage

// One item to cast; the station fields go into the MediaMetadata keys that MediaMetadataExt reads back
class MediaData private constructor(builder: Builder) {
    private val url = builder.url
    private val streamType = builder.streamType
    private val contentType = builder.contentType
    private val mediaType = builder.mediaType
    private val title = builder.title
    private val subtitle = builder.subtitle
    private val photoUrls = builder.photoUrls.toList()
    private val id = builder.id
    private val imageUrl = builder.imageUrl
    private val streamUrl = builder.streamUrl

    internal fun createMediaInfo(): MediaInfo {
        val metadata = MediaMetadata(mediaType)
        title?.let { metadata.putString(MediaMetadata.KEY_TITLE, it) }
        subtitle?.let { metadata.putString(MediaMetadata.KEY_SUBTITLE, it) }
        id?.let { metadata.id = it }
        imageUrl?.let { metadata.imageUrl = it }
        streamUrl?.let { metadata.streamUrl = it }
        photoUrls.filter { it.isNotEmpty() }.forEach { metadata.addImage(WebImage(Uri.parse(it))) }

        return MediaInfo.Builder(url ?: "")
            .setContentUrl(url)
            .setStreamType(streamType)
            .setContentType(contentType)
            .setMetadata(metadata)
            .build()
    }

    class Builder(internal val url: String?) {
        internal var streamType = MediaInfo.STREAM_TYPE_BUFFERED
        internal var contentType: String? = null
        internal var mediaType = MediaMetadata.MEDIA_TYPE_GENERIC
        internal var title: String? = null
        internal var subtitle: String? = null
        internal val photoUrls = mutableListOf<String>()
        internal var id: String? = null
        internal var imageUrl: String? = null
        internal var streamUrl: String? = null

        fun setStreamType(streamType: Int) = apply { this.streamType = streamType }

        fun setContentType(contentType: String?) = apply { this.contentType = contentType }

        fun setMediaType(mediaType: Int) = apply { this.mediaType = mediaType }

        fun setTitle(title: String?) = apply { this.title = title }

        fun setSubtitle(subtitle: String?) = apply { this.subtitle = subtitle }

        fun addPhotoUrl(photoUrl: String) = apply { photoUrls.add(photoUrl) }

        fun setId(id: String?) = apply { this.id = id }

        fun setImageUrl(imageUrl: String?) = apply { this.imageUrl = imageUrl }

        fun setStreamUrl(streamUrl: String?) = apply { this.streamUrl = streamUrl }

        fun build() = MediaData(this)
    }
}
