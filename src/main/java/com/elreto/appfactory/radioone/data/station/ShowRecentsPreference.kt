/*
 * Reads the show-recents flag from a preference map.
 */
package com.elreto.appfactory.radioone.data.station

import com.elreto.appfactory.radioone.utils.PrefUtils
import io.reactivex.rxjava3.functions.Function

internal object ShowRecentsPreference : Function<Map<String, Boolean>, Boolean> {

    override fun apply(prefMap: Map<String, Boolean>): Boolean {
        // A missing key defaults to true, so recents show unless they were turned off.
        return prefMap[PrefUtils.SHOW_RECENTS]
            ?: true
    }
}
