/*
 * The playback states shared by the engines, the manager and the media session.
 */
package com.elreto.appfactory.radioone.playback

enum class PlaybackStatus {
    PLAYING,
    PAUSED,
    LOADING,
    STOPPED,
    NOT_STARTED
    ;

    /**
     * This empty companion lets extension functions such as PlaybackStatus.from be declared on it.
     */
    companion object {}
}
