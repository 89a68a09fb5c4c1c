/*
 * Contract tying a player and context to a media session, with a stop operation.
 */
package com.elreto.appfactory.radioone.playback

import android.content.Context
import android.support.v4.media.session.MediaSessionCompat

interface IMediaSessionHandler {

    var player: IPlayer
    var context: Context
    var mediaSession: MediaSessionCompat

    fun stop()

}
