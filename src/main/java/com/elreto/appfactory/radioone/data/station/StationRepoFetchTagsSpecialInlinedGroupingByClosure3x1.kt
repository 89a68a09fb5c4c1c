package com.elreto.appfactory.radioone.data.station

class StationRepoFetchTagsSpecialInlinedGroupingByClosure3x1(private val source: Iterable<String>) : Grouping<String, String> {
    override fun sourceIterator(): Iterator<String> = source.iterator()

    override fun keyOf(element: String): String = element
}
