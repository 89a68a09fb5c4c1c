/*
 * Shared contract for any station source, which emits its whole list through an RxJava Observable.
 */
package com.elreto.appfactory.radioone.data.station

import com.elreto.appfactory.radioone.model.Station

import io.reactivex.rxjava3.core.Observable

interface IStationProvider {
    fun fetchStations(): Observable<List<Station>>
}
