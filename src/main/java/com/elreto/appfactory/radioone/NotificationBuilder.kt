/*
 * Builds the media-style now-playing notification for a media session, and creates its
 * low-importance channel first on Android O and later. The transport actions and the stop intent
 * are made once per instance as fields. Each buildNotification call reads the current metadata and
 * playback state through a new MediaControllerCompat and picks which of those actions to attach.
 * Every action is a PendingIntent that sends a media-button key press to MusicService.
 */
package com.elreto.appfactory.radioone

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.view.KeyEvent
import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import com.elreto.appfactory.radioone.playback.MusicService
import com.elreto.appfactory.radioone.playback.isPlayEnabled
import com.elreto.appfactory.radioone.playback.isPlaying
import com.elreto.appfactory.radioone.playback.isSkipToNextEnabled
import com.elreto.appfactory.radioone.playback.isSkipToPreviousEnabled

private const val MODE_READ_ONLY = "r"
const val NOW_PLAYING_NOTIFICATION = 45881
const val NOW_PLAYING_CHANNEL = "com.example.android.uamp.media.NOW_PLAYING"

/**
 * Builds the now-playing notification of a media session, with its notification channel.
 */
class NotificationBuilder(private val context: Context) {

    private val platformNotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private val skipToPreviousAction = NotificationCompat.Action(
        android.R.drawable.ic_media_previous, "Previous", mediaButtonIntent(KeyEvent.KEYCODE_MEDIA_PREVIOUS))
    private val playAction = NotificationCompat.Action(
        R.drawable.ic_play, "Play", mediaButtonIntent(KeyEvent.KEYCODE_MEDIA_PLAY))
    private val pauseAction = NotificationCompat.Action(
        R.drawable.ic_pause, "Pause", mediaButtonIntent(KeyEvent.KEYCODE_MEDIA_PAUSE))
    private val skipToNextAction = NotificationCompat.Action(
        android.R.drawable.ic_media_next, "Next", mediaButtonIntent(KeyEvent.KEYCODE_MEDIA_NEXT))
    /**
     * Serves as both the cancel button and the delete intent, so closing or swiping away the
     * notification sends a stop key press.
     */
    private val stopPendingIntent = mediaButtonIntent(KeyEvent.KEYCODE_MEDIA_STOP)

    fun buildNotification(sessionToken: MediaSessionCompat.Token): Notification {
        // Channels exist only from Android O, and the lookup keeps later builds from creating the
        // channel again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            platformNotificationManager.getNotificationChannel(NOW_PLAYING_CHANNEL) == null) {
            platformNotificationManager.createNotificationChannel(
                NotificationChannel(NOW_PLAYING_CHANNEL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW))
        }

        val controller = MediaControllerCompat(context, sessionToken)
        // Metadata may be absent, and then the title and text are set to null.
        val description = controller.metadata?.description
        val playbackState = controller.playbackState

        val builder = NotificationCompat.Builder(context, NOW_PLAYING_CHANNEL)

        // Actions: previous, play or pause, next; the compact view shows play/pause, if there is one
        var playPauseIndex = 0
        if (playbackState?.isSkipToPreviousEnabled == true) {
            builder.addAction(skipToPreviousAction)
            ++playPauseIndex
        }
        // Pause wins while playing, so play and pause never appear together.
        if (playbackState?.isPlaying == true) {
            builder.addAction(pauseAction)
        } else if (playbackState?.isPlayEnabled == true) {
            builder.addAction(playAction)
        } else {
            playPauseIndex = -1
        }
        if (playbackState?.isSkipToNextEnabled == true) {
            builder.addAction(skipToNextAction)
        }

        val mediaStyle = MediaStyle()
            .setCancelButtonIntent(stopPendingIntent)
            .setMediaSession(sessionToken)
            .setShowActionsInCompactView(*if (playPauseIndex < 0) intArrayOf() else intArrayOf(playPauseIndex))
            .setShowCancelButton(true)

        return builder.setContentIntent(controller.sessionActivity)
            .setContentTitle(description?.title)
            .setContentText(description?.subtitle)
            .setDeleteIntent(stopPendingIntent)
            .setOnlyAlertOnce(true)
            .setSmallIcon(R.drawable.ic_play)
            .setStyle(mediaStyle)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .build()
    }

    // A media button press delivered to MusicService, which hands it to its media session
    private fun mediaButtonIntent(keyCode: Int): PendingIntent {
        val intent = Intent(Intent.ACTION_MEDIA_BUTTON)
            .setClass(context, MusicService::class.java)
            .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        // The key code serves as the request code to keep the five PendingIntents apart. The
        // intents differ only in their extras, which PendingIntent matching ignores, so a shared
        // request code would make every action send the same key.
        return PendingIntent.getService(context, keyCode, intent, PendingIntent.FLAG_IMMUTABLE)
    }
}
