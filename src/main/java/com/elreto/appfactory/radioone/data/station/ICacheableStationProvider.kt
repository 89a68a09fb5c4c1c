/*
 * Adds to a station source the ability to store a list for later fetches.
 */
package com.elreto.appfactory.radioone.data.station

import com.elreto.appfactory.radioone.model.Station

interface ICacheableStationProvider : IStationProvider {
    fun saveStations(station: List<Station>)
}
