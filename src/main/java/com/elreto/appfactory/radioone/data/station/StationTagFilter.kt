/*
 * Keeps only the stations whose tags contain the tag carried by a TAG station type.
 */
package com.elreto.appfactory.radioone.data.station

import com.elreto.appfactory.radioone.model.SealedStationType
import com.elreto.appfactory.radioone.model.Station
import io.reactivex.rxjava3.functions.Function

internal class StationTagFilter(private val stationType: SealedStationType) :
    Function<List<Station>, List<Station>> {

    override fun apply(stations: List<Station>): List<Station> {
        return stations.filter {
            // The match is exact and case-sensitive. Stations with null tags are dropped, and a
            // type other than TAG throws.
            it.tags.orEmpty().contains((stationType as SealedStationType.TAG).tag)
        }
    }
}
