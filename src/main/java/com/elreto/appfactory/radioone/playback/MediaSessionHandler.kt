/*
 * Connects the media session's transport callbacks to the player and the shared playback manager.
 * A play request resolves a station, starts the player, and publishes metadata built from the
 * station plus any live now-playing title. When a play starts from a media id, it also rebuilds a
 * queue navigator around that station, and skips reuse that same path. Player state changes flow
 * back the other way into the session's playback state. All wiring happens once in init, so the
 * given session and player stay bound for the handler's life.
 */
package com.elreto.appfactory.radioone.playback

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import com.elreto.appfactory.radioone.R
import com.elreto.appfactory.radioone.data.station.IStationRepo
import com.elreto.appfactory.radioone.metadata.IMetadataManager

class MediaSessionHandler(
    override var player: IPlayer,
    override var context: Context,
    override var mediaSession: MediaSessionCompat,
    val playBackManager: PlayBackManager,
    val stationRepo: IStationRepo,
    val metadataManager: IMetadataManager
) : IMediaSessionHandler {

    init {
        this.mediaSession.setCallback(object : MediaSessionCompat.Callback() {

            override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
                super.onPlayFromMediaId(mediaId, extras)
                // A null id, or an id the repository does not know, leaves playback, metadata and
                // the navigator untouched.
                mediaId?.let {
                    stationRepo.findStation(mediaId)?.let {
                        // Recorded before playing so that a later onPlay that is not a resume can
                        // restart this same station.
                        playBackManager.nowPlayingStation = it
                        player.play(it)
                        val mediaMetadata = MediaMetadataCompat.Builder().from(
                            it,
                            context.getString(R.string.app_name),
                            null,
                            this@MediaSessionHandler.context.packageName
                        )
                        // When a live title exists, it replaces the app name in artist, display
                        // subtitle and description, so on this path the three fields agree.
                        metadataManager.getNowPlaying(it.objectId)?.let { nowPlayingTitle ->
                            mediaMetadata.putString(
                                MediaMetadataCompat.METADATA_KEY_ARTIST,
                                nowPlayingTitle
                            )
                            mediaMetadata.putString(
                                MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE,
                                nowPlayingTitle
                            )
                            mediaMetadata.putString(
                                MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION,
                                nowPlayingTitle
                            )
                        }
                        mediaSession.setMetadata(
                            mediaMetadata.build()
                        )

                        // Rebuilt on every media-id play, skips included, so next and previous are
                        // worked out relative to the station just started.
                        queueNavigator = QueueNavigator(playBackManager.queue, it)
                    }
                }
            }

            override fun onPlay() {
                super.onPlay()
                // Only a PAUSED status resumes in place. Any other status, including a null value,
                // restarts nowPlayingStation and republishes its metadata, and does nothing if no
                // station has been chosen yet; this path does not touch the navigator.
                if (playBackManager.playbackLiveData.value?.status == PlaybackStatus.PAUSED) {
                    player.play()
                } else {
                    playBackManager.nowPlayingStation?.let {
                        player.play(it)
                        val mediaMetadata = MediaMetadataCompat.Builder().from(
                            it,
                            context.getString(R.string.app_name),
                            null,
                            this@MediaSessionHandler.context.packageName
                        )
                        metadataManager.getNowPlaying(it.objectId)?.let { nowPlayingTitle ->
                            mediaMetadata.putString(
                                MediaMetadataCompat.METADATA_KEY_ARTIST,
                                nowPlayingTitle
                            )
                            mediaMetadata.putString(
                                MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE,
                                nowPlayingTitle
                            )
                            mediaMetadata.putString(
                                MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION,
                                nowPlayingTitle
                            )
                        }
                        mediaSession.setMetadata(
                            mediaMetadata.build()
                        )
                    }
                }
            }

            override fun onPause() {
                super.onPause()
                player.pause()
            }

            override fun onSkipToNext() {
                super.onSkipToNext()
                // Does nothing until a media-id play has created the navigator, or when it has no
                // next station; otherwise routes through onPlayFromMediaId so metadata and
                // navigator refresh too.
                queueNavigator?.nextStation?.let { onPlayFromMediaId(it.objectId, null) }
            }

            override fun onSkipToPrevious() {
                super.onSkipToPrevious()
                queueNavigator?.previousStation?.let { onPlayFromMediaId(it.objectId, null) }
            }

            override fun onStop() {
                super.onStop()
                player.stop()
            }

            override fun onMediaButtonEvent(mediaButtonEvent: Intent?): Boolean {
                return super.onMediaButtonEvent(mediaButtonEvent)
            }
        })

        // Each state the player reports is pushed unchanged to the session as its playback state.
        player.didChangeState = {
            mediaSession.setPlaybackState(it)
        }
    }


    /**
     * Its null initializer runs after the init block, which matters nothing here because the
     * callback only assigns it later, in response to session calls.
     */
    private var queueNavigator: QueueNavigator? = null

    /**
     * Stops only the player; the session callback and the state listener stay installed.
     */
    override fun stop() {
        player.stop()
    }

}
