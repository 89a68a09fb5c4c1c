/*
 * Groups tag strings by themselves, so equal tags share one group key.
 */
package com.elreto.appfactory.radioone.data.station

class TagCountGrouping(private val source: Iterable<String>) : Grouping<String, String> {
    override fun sourceIterator(): Iterator<String> = source.iterator()

    override fun keyOf(element: String): String = element
}
