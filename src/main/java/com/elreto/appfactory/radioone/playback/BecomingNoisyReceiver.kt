package com.elreto.appfactory.radioone.playback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat

/**
 * Broadcast receiver that pauses playback when audio is about to become noisy,
 * e.g. when a headset is unplugged and audio would otherwise be routed out to a speaker.
 */
class BecomingNoisyReceiver(
    private val context: Context,
    sessionToken: MediaSessionCompat.Token
) : BroadcastReceiver() {

    private val noisyIntentFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
    private val controller = MediaControllerCompat(context, sessionToken)
    /**
     * Tracks registration so repeated register or unregister calls do nothing; unregistering a
     * receiver that is not registered throws.
     */
    private var registered = false

    fun register() {
        if (!registered) {
            context.registerReceiver(this, noisyIntentFilter)
            registered = true
        }
    }

    fun unregister() {
        if (registered) {
            context.unregisterReceiver(this)
            registered = false
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
            // Pauses through the session controller, so the session callback's onPause runs rather
            // than the player being paused directly.
            controller.transportControls.pause()
        }
    }
}
