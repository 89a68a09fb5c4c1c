/*
 * Keeps the stations whose name or album contains the search text, or whose tags include it,
 * ignoring case.
 */
package com.elreto.appfactory.radioone.data.station

import com.elreto.appfactory.radioone.model.SealedStationType
import com.elreto.appfactory.radioone.model.Station
import io.reactivex.rxjava3.functions.Function
import java.util.Locale

/**
 * The station type must be SEARCH, or apply throws ClassCastException.
 */
internal class StationSearchFilter(private val stationType: SealedStationType) :
    Function<List<Station>, List<Station>> {

    override fun apply(stations: List<Station>): List<Station> {
        // Name and album match on substrings, but tags need an exact match. For example, "rock"
        // matches the tag "Rock" but not "Rock Pop". Null fields count as no match.
        return stations.filter {
            (stationType as SealedStationType.SEARCH).searchText.lowercase(Locale.getDefault()).let { searchText ->
                it.name?.lowercase(Locale.getDefault())?.contains(searchText) ?: false ||
                        it.album?.lowercase(Locale.getDefault())?.contains(searchText) ?: false ||
                        it.tags?.map { tag -> tag.lowercase(Locale.getDefault()) }?.contains(searchText) ?: false
            }
        }
    }
}
