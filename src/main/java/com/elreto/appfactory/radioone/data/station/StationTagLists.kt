/*
 * Maps each station to its tag list, in station order, with null tags becoming an empty list.
 */
package com.elreto.appfactory.radioone.data.station

import com.elreto.appfactory.radioone.model.Station
import io.reactivex.rxjava3.functions.Function

internal object StationTagLists : Function<List<Station>, List<List<String>>> {

    override fun apply(stations: List<Station>): List<List<String>> {
        return stations.map { st -> st.tags.orEmpty() }.toList()
    }
}
