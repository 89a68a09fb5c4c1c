/*
 * Contract for a repository that holds a remote and a cacheable station provider. It loads
 * stations, filters them by a SealedStationType, exposes tags and looks up a single station by id,
 * giving a nullable Station.
 */
package com.elreto.appfactory.radioone.data.station

import com.elreto.appfactory.radioone.model.SealedStationType
import com.elreto.appfactory.radioone.model.Station
import com.elreto.appfactory.radioone.model.Tag

import io.reactivex.rxjava3.core.Observable

interface IStationRepo {
    fun loadStations()

    val remoteStationProvider: IStationProvider
    val cacheStationProvider: ICacheableStationProvider

    fun fetchStations(stationType: SealedStationType): Observable<List<Station>>

    fun fetchTags(): Observable<List<Tag>>

    fun findStation(stationId: String): Station?
}
