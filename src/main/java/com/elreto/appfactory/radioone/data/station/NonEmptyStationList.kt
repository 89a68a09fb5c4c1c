/*
 * Predicate that passes a station list only when it holds at least one station.
 */
package com.elreto.appfactory.radioone.data.station

import com.elreto.appfactory.radioone.model.Station
import io.reactivex.rxjava3.functions.Predicate

internal object NonEmptyStationList : Predicate<List<Station>> {

    override fun test(list: List<Station>): Boolean {
        return list.isNotEmpty()
    }
}
