package com.elreto.appfactory.radioone.metadata

/**
 * Wrapper for StationID and nowPlaying information
 */
data class Metadata(val stationId: String, val nowPlaying: String)
