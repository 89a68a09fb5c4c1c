package com.elreto.appfactory.radioone.metadata

import androidx.lifecycle.LiveData

/**
 * Subscriptions are keyed by stationId; one of them can be marked playing, and only that one
 * survives unsubscribeNotPlaying.
 */
interface IMetadataManager {
    /**
     * Observers receive updates for every subscribed station through this single stream, so they
     * must check stationId.
     */
    fun fetchMetadata(): LiveData<Metadata>

    /**
     * Get current playing station meta data information.
     *
     * @param stationId stationId used to match a now playing custom id
     * @return `nowPlaying` info about the station, can be null
     */
    fun getNowPlaying(stationId: String): String?

    /**
     * Subscribe to get metadata updates for a station.
     *
     * @param stationId stationId to subscribe metadata service with
     */
    fun subscribe(stationId: String)

    /**
     * Subscribe to metadata updates for a station and mark
     * a subscription as a playing one.
     *
     * @param stationId
     */
    fun subscribePlaying(stationId: String)

    /**
     * Unsubscribe to extract metadata service.
     *
     * @param stationId stationId to unsubscribe with
     */
    fun unsubscribe(stationId: String)

    /**
     * Unsubscribe all stations excluding the subscription marked
     * as `playing`
     */
    fun unsubscribeNotPlaying()
}
