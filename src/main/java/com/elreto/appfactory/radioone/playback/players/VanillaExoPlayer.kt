/*
 * Streams radio stations through an ExoPlayer behind the IPlayer interface and reports each
 * playback change to a media-session callback. play(station) picks a user agent from the remote
 * app config, builds a media source from the station's metadata, prepares the player and starts
 * it. ExoPlayer then calls back through onPlayerStateChanged, which turns its state into a
 * PlaybackStateCompat for didChangeState. The advertising id starts from the stored preference
 * value and is replaced in the background once the platform lookup returns.
 */
package com.elreto.appfactory.radioone.playback.players

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

import com.elreto.appfactory.radioone.R
import com.elreto.appfactory.radioone.data.appconfig.IAppConfigRepo
import com.elreto.appfactory.radioone.model.Station
import com.elreto.appfactory.radioone.playback.IPlayer
import com.elreto.appfactory.radioone.playback.from
import com.elreto.appfactory.radioone.playback.toMediaSource
import com.elreto.appfactory.radioone.playback.PlaybackStatus
import com.elreto.appfactory.radioone.playback.fromExoplayerState
import com.elreto.appfactory.radioone.playback.datasource.LegacyOkHttpDataSourceFactory
import com.elreto.appfactory.radioone.utils.PrefUtils
import com.elreto.appfactory.radioone.utils.RemoteLogger
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.gms.ads.identifier.AdvertisingIdClient

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

private const val BUFFER_SEGMENT_SIZE = 65536
private const val BUFFER_SEGMENTS = 256
private const val BUFFER_SCALE_UP_FACTOR = 4

/// Vanilla ExoPlayer implementation of the IPlayer interface
class VanillaExoPlayer(
    override var context: Context,
    val appConfigRepo: IAppConfigRepo,
    val prefUtils: PrefUtils
) : IPlayer, Player.EventListener {

    /**
     * Every state this class builds goes out through this callback, and if it is null the states
     * are built and dropped.
     */
    override var didChangeState: ((state: PlaybackStateCompat) -> Unit)? = null
    /**
     * This is checked when ExoPlayer's playback suppression changes, and only an explicit false
     * stops playback.
     */
    override var shouldPlayAfterInterruption: (() -> Boolean)? = null

    /**
     * With a SupervisorJob, a failing child coroutine does not cancel the scope's other children.
     */
    private val serviceJob = SupervisorJob()
    private val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)

    // The advertising id of the device
    private var advertisingId: String? = prefUtils.getUniqueIdentifier()

    /**
     * The player is built lazily, so the listener is registered on the first call to play, pause
     * or stop that touches it.
     */
    private val exoPlayer by lazy {
        // Player configuration

        // Configuration of audio stream
        val audioAttributes = AudioAttributes.Builder()
            .setContentType(C.CONTENT_TYPE_MUSIC)
            .setUsage(C.USAGE_MEDIA)
            .build()
        // Build the exoplayer
        val renderersFactory = DefaultRenderersFactory(context).apply {
            // Extension renderers are chosen over the built-in decoders when both can handle the
            // stream.
            setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
        }

        val exoPlayer = SimpleExoPlayer.Builder(context, renderersFactory).setTrackSelector(DefaultTrackSelector(context, AdaptiveTrackSelection.Factory())).build()

        // apply returns the player itself, so the lazy value is the fully configured instance.
        exoPlayer.apply {
            // Passing true lets ExoPlayer request and give up audio focus on its own.
            setAudioAttributes(audioAttributes, true)
            addListener(this@VanillaExoPlayer)
        }
    }

    /**
     * The coroutine starts on the main dispatcher and getAdvertisingId moves the blocking lookup
     * to IO.
     */
    init {
        serviceScope.launch {
            getAdvertisingId()
        }
    }

    override fun play(station: Station) {
        // Display buffering state until the station finish load
        sendBufferingPlaybackStatus()

        // A station whose tags include "Southradios" gets its own user-agent constant. Either
        // branch falls back to "RadioOneHD" when the config has no constants or lacks the key.
        val userAgent = if (station.tags?.contains("Southradios") == true) {
            appConfigRepo.latestConfig().constants?.get("southRadiosUserAgent")?.asString ?: "RadioOneHD"
        } else {
             appConfigRepo.latestConfig().constants?.get("userAgent")?.asString ?: "RadioOneHD"
        }

        val dataSourceFactory = LegacyOkHttpDataSourceFactory(OkHttpClient(), userAgent)
        RemoteLogger.log("last_played_station", "${station.name} - ${station.streamUrl}")

        // If the background lookup has not finished yet, the metadata carries the stored
        // identifier, which may be null.
        val metadata = MediaMetadataCompat.Builder().from(station, context.getString(R.string.app_name), advertisingId, context.packageName).build()
        val source = metadata.toMediaSource(dataSourceFactory)

        // Preparing with a new source replaces whatever the player had loaded for the previous
        // station.
        exoPlayer.prepare(source)

        sendBufferingPlaybackStatus()
        play()
    }

    override fun play() {
        exoPlayer.playWhenReady = true
    }

    /**
     * The player is also stopped, so the stream does not keep buffering while paused.
     */
    override fun pause() {
        exoPlayer.playWhenReady = false
        exoPlayer.stop()
    }

    /**
     * stop reports STATE_NONE directly, which differs from the STATE_STOPPED the listener maps for
     * ExoPlayer's own stop states.
     */
    override fun stop() {
        exoPlayer.stop()
        sendStopCancelPlaybackStatus()
    }

    private fun sendStopCancelPlaybackStatus() {
        val state = PlaybackStateCompat.Builder()
            .setState(PlaybackStateCompat.STATE_NONE, 0, 1f)
            .setActions(PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
            .build()
        didChangeState?.invoke(state)
    }

    /**
     * For example, if fromExoplayerState maps the ready state to PLAYING but playWhenReady is
     * false, the state is reported as PAUSED. Position is always 0 and speed is always 1.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        var status = PlaybackStatus.fromExoplayerState(playbackState)
        if (status == PlaybackStatus.PLAYING && !playWhenReady) {
            status = PlaybackStatus.PAUSED
        }

        val state = PlaybackStateCompat.Builder()
            .setState(when(status) {
                PlaybackStatus.PLAYING -> PlaybackStateCompat.STATE_PLAYING
                PlaybackStatus.PAUSED -> PlaybackStateCompat.STATE_PAUSED
                PlaybackStatus.LOADING -> PlaybackStateCompat.STATE_BUFFERING
                // The when lists each PlaybackStatus value, so adding a status requires a new
                // branch here.
                PlaybackStatus.STOPPED, PlaybackStatus.NOT_STARTED -> PlaybackStateCompat.STATE_STOPPED
            }, 0, 1f)
            .setActions(PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
            .build()
        didChangeState?.invoke(state)
    }

    private fun sendBufferingPlaybackStatus() {
        val state = PlaybackStateCompat.Builder()
            .setState(PlaybackStateCompat.STATE_BUFFERING, 0, 1f)
            .setActions(PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
            .build()
        didChangeState?.invoke(state)
    }

    // ExoPlayer listener callbacks, used for error reporting

    override fun onPlayerError(error: ExoPlaybackException) {
        super.onPlayerError(error)
        RemoteLogger.log(error)
    }

    override fun onPositionDiscontinuity(reason: Int) {
        super.onPositionDiscontinuity(reason)
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
        super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason)
        // If the callback is null, the safe calls yield null, the comparison with true fails, and
        // playback continues. Only a callback that returns false calls stop.
        if (shouldPlayAfterInterruption?.invoke()?.not() == true) {
            stop()
        }
    }

    // Gets the advertising id of the device
    private suspend fun getAdvertisingId() = withContext(Dispatchers.IO) {
        // On any failure the exception is logged and advertisingId keeps its stored value.
        try {
            val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            advertisingId = advertisingIdInfo.id
        } catch (e: Exception) {
            RemoteLogger.log(e)
        }
    }
}
