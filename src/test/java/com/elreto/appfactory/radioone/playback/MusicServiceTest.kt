/*
 * Plays the first Popular station through Radio and checks how MusicService reacts. The
 * now-playing notification carries the station name, and an ACTION_AUDIO_BECOMING_NOISY broadcast
 * stops playback. After a transient loss of audio focus, playback comes back on regain only while
 * the auto focus play setting is on.
 */
package com.elreto.appfactory.radioone.playback

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import com.elreto.appfactory.radioone.NOW_PLAYING_NOTIFICATION
import com.elreto.appfactory.radioone.Radio
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MusicServiceTest {

    @After
    fun end() = Radio.stop()
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun nowPlayingNotificationIsPostedWhilePlaying() {
        val activity = Radio.start()
        // The station is read before the tap, so the expected name is the one at position 0.
        val station = Radio.list(activity, "Popular").adapter.stationList[0]
        Radio.tap(Radio.list(activity, "Popular"), 0)
        Radio.waitUntilPlaying(activity)

        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager)
            .getNotification(NOW_PLAYING_NOTIFICATION)
        assertEquals(station.name, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
    }

    @Test
    fun becomingNoisyPauses() {
        val activity = Radio.start()
        Radio.tap(Radio.list(activity, "Popular"), 0)
        Radio.waitUntilPlaying(activity)

        app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        Radio.waitFor { Radio.status(activity) == PlaybackStatus.STOPPED }
    }

    @Test
    fun autoFocusPlayDecidesWhetherPlaybackGoesOnAfterAnInterruption() {
        val activity = Radio.start()
        Radio.tap(Radio.list(activity, "Popular"), 0)
        Radio.waitUntilPlaying(activity)
        // The listener of the app's last focus request; calling it plays the part of the system
        // changing focus.
        val focus = shadowOf(app.getSystemService(Context.AUDIO_SERVICE) as AudioManager).lastAudioFocusRequest.listener

        // Half a second after the loss and a second after the gain give the service time to pause
        // and resume before the check.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        Radio.run(500)
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        Radio.run(1000)
        assertEquals(PlaybackStatus.PLAYING, Radio.status(activity))

        // With the setting off, the same transient loss leaves playback STOPPED.
        activity.prefUtils.setAutoFocusPlayStatus(false)
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        Radio.waitFor { Radio.status(activity) == PlaybackStatus.STOPPED }
    }
}
