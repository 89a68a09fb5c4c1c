package com.elreto.appfactory.radioone.playback

import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.media.session.MediaButtonReceiver
import com.elreto.appfactory.radioone.NOW_PLAYING_NOTIFICATION
import com.elreto.appfactory.radioone.NotificationBuilder
import com.elreto.appfactory.radioone.data.appconfig.IAppConfigRepo
import com.elreto.appfactory.radioone.data.station.IStationRepo
import com.elreto.appfactory.radioone.metadata.IMetadataManager
import com.elreto.appfactory.radioone.playback.players.VanillaExoPlayer
import com.elreto.appfactory.radioone.utils.PrefUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

private const val BROWSABLE_ROOT = "/"

/**
 * Plays the stations: owns the media session (driven by [MediaSessionHandler] over a
 * [VanillaExoPlayer]), keeps the now-playing notification in the foreground while playing and
 * pauses when audio becomes noisy.
 */
@AndroidEntryPoint
class MusicService : Hilt_MusicService() {

    //injected objects
    @Inject
    lateinit var metadataManager: IMetadataManager
    @Inject
    lateinit var playBackManager: PlayBackManager
    @Inject
    lateinit var stationRepo: IStationRepo
    @Inject
    lateinit var appConfigRepo: IAppConfigRepo
    @Inject
    lateinit var prefUtils: PrefUtils

    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var mediaController: MediaControllerCompat
    private lateinit var mediaSessionHandler: MediaSessionHandler
    private lateinit var notificationBuilder: NotificationBuilder
    private lateinit var notificationManager: NotificationManagerCompat
    private lateinit var becomingNoisyReceiver: BecomingNoisyReceiver
    private var isForegroundService = false

    override fun onCreate() {
        super.onCreate()

        val sessionActivityPendingIntent = packageManager?.getLaunchIntentForPackage(packageName)?.let {
            PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_IMMUTABLE)
        }
        mediaSession = MediaSessionCompat(this, "MusicService").apply {
            setSessionActivity(sessionActivityPendingIntent)
            isActive = true
        }
        sessionToken = mediaSession.sessionToken

        val player = VanillaExoPlayer(this, appConfigRepo, prefUtils)
        player.shouldPlayAfterInterruption = { prefUtils.isAutoFocusPlayEnabled() }
        mediaSessionHandler = MediaSessionHandler(player, this, mediaSession, playBackManager, stationRepo, metadataManager)

        mediaController = MediaControllerCompat(this, mediaSession)
        mediaController.registerCallback(MediaControllerCallback())

        notificationBuilder = NotificationBuilder(this)
        notificationManager = NotificationManagerCompat.from(this)
        becomingNoisyReceiver = BecomingNoisyReceiver(this, mediaSession.sessionToken)
    }

    // Media buttons of the notification arrive here
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        MediaButtonReceiver.handleIntent(mediaSession, intent)
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        mediaSessionHandler.stop()
        becomingNoisyReceiver.unregister()
        mediaSession.run {
            isActive = false
            release()
        }
        super.onDestroy()
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot? {
        return BrowserRoot(BROWSABLE_ROOT, null)
    }

    // Stations are not browsed through the service
    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        result.sendResult(mutableListOf())
    }

    private fun updateNotification(state: PlaybackStateCompat) {
        val updatedState = state.state
        val notification = if (mediaController.metadata != null && updatedState != PlaybackStateCompat.STATE_NONE) {
            notificationBuilder.buildNotification(mediaSession.sessionToken)
        } else {
            null
        }

        when (updatedState) {
            PlaybackStateCompat.STATE_BUFFERING,
            PlaybackStateCompat.STATE_PLAYING -> {
                becomingNoisyReceiver.register()
                if (notification != null) {
                    notificationManager.notify(NOW_PLAYING_NOTIFICATION, notification)
                    if (!isForegroundService) {
                        ContextCompat.startForegroundService(applicationContext, Intent(applicationContext, MusicService::class.java))
                        startForeground(NOW_PLAYING_NOTIFICATION, notification)
                        isForegroundService = true
                    }
                }
            }
            else -> {
                becomingNoisyReceiver.unregister()
                if (isForegroundService) {
                    stopForeground(false)
                    isForegroundService = false
                }
                if (notification != null) {
                    notificationManager.notify(NOW_PLAYING_NOTIFICATION, notification)
                } else {
                    notificationManager.cancel(NOW_PLAYING_NOTIFICATION)
                }
                if (updatedState == PlaybackStateCompat.STATE_NONE) {
                    stopSelf()
                }
            }
        }
    }

    private inner class MediaControllerCallback : MediaControllerCompat.Callback() {
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            mediaController.playbackState?.let { updateNotification(it) }
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            state?.let { updateNotification(it) }
        }
    }
}
