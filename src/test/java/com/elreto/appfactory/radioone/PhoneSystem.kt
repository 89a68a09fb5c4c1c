/*
 * Robolectric shadows that make media sessions, their controllers and audio output act as on a
 * device. Constructed sessions and controllers are recorded in shared companion lists. A session's
 * setMetadata is forwarded to every controller holding its token, and the overridden transport
 * controls are routed to the matching session's callback stub. destroyServices tears down the
 * services that own the recorded sessions and empties both lists. The audio track's playback head
 * advances with wall-clock time but stops where written data ends.
 */
package com.elreto.appfactory.radioone

import android.app.Service
import android.content.Context
import android.media.AudioTrack
import android.media.MediaMetadata
import android.media.session.ISessionCallback
import android.media.session.MediaController
import android.media.session.MediaSession
import android.os.Bundle
import android.os.Process
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowMediaSession
import org.robolectric.shadows.ShadowTransportControls
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

// What the phone's system does and Robolectric's shadows leave out, registered for every test in
// robolectric.properties. The media session service (Robolectric's shadows only record): a controller's
// transport controls reach its session's callback, and a session's metadata reaches its controllers.
@Implements(MediaSession::class)
class PhoneMediaSession : ShadowMediaSession() {
    @RealObject
    private lateinit var session: MediaSession

    @Implementation
    protected fun __constructor__(context: Context, tag: String, info: Bundle?) {
        // The real constructor runs first through the @Direct reflector, bypassing this shadow, so
        // the session is fully built before it is listed.
        reflector(SessionReflector::class.java, session).__constructor__(context, tag, info)
        sessions.add(session)
    }

    @Implementation
    protected fun setMetadata(metadata: MediaMetadata?) {
        reflector(SessionReflector::class.java, session).setMetadata(metadata)
        // Controllers are matched by token identity (===), so only controllers built with this
        // session's own token object get the metadata.
        controllers.filter { it.sessionToken === session.sessionToken }
            .forEach { shadowOf(it).executeOnMetadataChanged(metadata) }
    }

    @ForType(MediaSession::class)
    interface SessionReflector {
        @Direct
        fun __constructor__(context: Context, tag: String, info: Bundle?)

        @Direct
        fun setMetadata(metadata: MediaMetadata?)
    }

    companion object {
        /**
         * Shared by all tests in the process; entries stay until destroyServices clears them.
         */
        val sessions = mutableListOf<MediaSession>()
        val controllers = mutableListOf<MediaController>()

        // the process ends: the services of the sessions are destroyed (Robolectric would keep them playing)
        fun destroyServices() {
            // Each session's mContext is read as a Service, and distinct() destroys a service only
            // once even if it owns several sessions.
            sessions.map { ReflectionHelpers.getField<Service>(it, "mContext") }.distinct().forEach { it.onDestroy() }
            sessions.clear()
            controllers.clear()
        }
    }
}

@Implements(MediaController::class)
class PhoneMediaController : ShadowMediaController() {
    @RealObject
    private lateinit var controller: MediaController

    @Implementation
    override fun __constructor__(context: Context, token: MediaSession.Token) {
        super.__constructor__(context, token)
        PhoneMediaSession.controllers.add(controller)
        // A controller created after its session's metadata was set receives that metadata at
        // once, read through the session's own controller.
        PhoneMediaSession.sessions.find { it.sessionToken === token }?.let { setMetadata(it.controller.metadata) }
    }
}

@Implements(MediaController.TransportControls::class)
class PhoneTransportControls : ShadowTransportControls() {

    // the session's side of the system's binder, as the system calls it
    private fun send(command: ISessionCallback.(String, Int, Int) -> Unit) {
        // this$0 is the enclosing MediaController of the inner TransportControls instance, which
        // supplies the token to match.
        val controller = ReflectionHelpers.getField<MediaController>(realTransportControls, "this$0")
        // With no matching session the command is dropped; otherwise it runs on the session's
        // mCbStub with this app's package, pid and uid as the caller.
        PhoneMediaSession.sessions.find { it.sessionToken === controller.sessionToken }
            ?.let { ReflectionHelpers.getField<ISessionCallback>(it, "mCbStub") }
            ?.command(RuntimeEnvironment.getApplication().packageName, Process.myPid(), Process.myUid())
    }

    @Implementation
    protected fun playFromMediaId(mediaId: String?, extras: Bundle?) = send { p, pid, uid -> onPlayFromMediaId(p, pid, uid, mediaId, extras) }

    /**
     * super records the call for Robolectric's own checks, then the command also reaches the
     * session.
     */
    @Implementation
    override fun play() = super.play().also { send { p, pid, uid -> onPlay(p, pid, uid) } }

    @Implementation
    override fun pause() = super.pause().also { send { p, pid, uid -> onPause(p, pid, uid) } }

    @Implementation
    override fun stop() = super.stop().also { send { p, pid, uid -> onStop(p, pid, uid) } }

    @Implementation
    override fun skipToNext() = super.skipToNext().also { send { p, pid, uid -> onNext(p, pid, uid) } }

    @Implementation
    override fun skipToPrevious() = super.skipToPrevious().also { send { p, pid, uid -> onPrevious(p, pid, uid) } }
}

// The audio output plays in real time (Robolectric's AudioTrack counts whatever it is given as played)
@Implements(AudioTrack::class)
class PhoneAudioTrack : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack
    /**
     * Play time banked from earlier play periods; startedAt holds the nanoTime at which the
     * current period began, or -1 while paused.
     */
    private var playedNanos = 0L
    private var startedAt = -1L

    private fun played() = playedNanos + if (startedAt < 0) 0 else System.nanoTime() - startedAt

    @Implementation
    override fun play() {
        super.play()
        if (startedAt < 0) startedAt = System.nanoTime()
    }

    @Implementation
    protected fun native_pause() {
        playedNanos = played()
        startedAt = -1
    }

    @Implementation
    override fun flush() {
        super.flush()
        playedNanos = 0
        // Flush discards the banked time and, if playing, restarts the current period from now.
        if (startedAt >= 0) startedAt = System.nanoTime()
    }

    // an underrun holds the head where the data ends
    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        val written = super.getPlaybackHeadPosition().toLong()
        // Example at 48000 Hz: after 1.5 s the head would be 72000 frames, but with only 48000
        // written the banked time becomes 1 s and the period restarts. The head then stays at
        // 48000 until more data is written.
        if (played() * track.sampleRate / 1_000_000_000 > written) {
            playedNanos = written * 1_000_000_000 / track.sampleRate
            if (startedAt >= 0) startedAt = System.nanoTime()
        }
        return (played() * track.sampleRate / 1_000_000_000).toInt()
    }
}
