/*
 * Flattens the per-station tag lists into one list, keeping the order and duplicates.
 */
package com.elreto.appfactory.radioone.data.station

import io.reactivex.rxjava3.functions.Function

internal object FlattenTags : Function<List<List<String>>, List<String>> {

    override fun apply(tags: List<List<String>>): List<String> {
        // For example, [[a,b],[b]] gives [a,b,b].
        return tags.flatten()
    }
}
