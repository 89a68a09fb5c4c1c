/*
 * An immutable pairing of a possibly null station with its status.
 */
package com.elreto.appfactory.radioone.playback

import com.elreto.appfactory.radioone.model.Station

class Playback(val station: Station?, val status: PlaybackStatus)
