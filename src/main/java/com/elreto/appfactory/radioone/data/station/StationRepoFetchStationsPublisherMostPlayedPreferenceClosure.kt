package com.elreto.appfactory.radioone.data.station

import io.reactivex.rxjava3.functions.Function

internal object StationRepoFetchStationsPublisherMostPlayedPreferenceClosure : Function<Map<String, Boolean>, Boolean> {

    override fun apply(prefMap: Map<String, Boolean>): Boolean {
        return prefMap["show_most_played"]
            ?: true
    }
}
