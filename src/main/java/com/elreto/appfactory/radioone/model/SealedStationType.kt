/*
 * Models the kinds of station list the app can show, each with a display title, a fixed numeric
 * ordinal and an optional string value. The ordinal and value together are enough to rebuild an
 * instance through newInstance, so the pair can be stored and later restored. Only TAG, GENRE and
 * SEARCH carry a string.
 */
package com.elreto.appfactory.radioone.model

sealed class SealedStationType {
    class RECENTS : SealedStationType()
    class ALL_STATIONS : SealedStationType()
    class FAVORITES : SealedStationType()
    class MOST_PLAYED : SealedStationType()
    class TAG(val tag: String) : SealedStationType()
    class GENRE(val genre: String) : SealedStationType()
    class SEARCH(val searchText: String) : SealedStationType()

    /**
     * TAG and GENRE use their own string as the title, so an empty tag gives an empty title.
     */
    val title: String
        get() {
            return when (this) {
                is RECENTS -> "Recents"
                is ALL_STATIONS -> "All Stations"
                is FAVORITES -> "Favorites"
                is MOST_PLAYED -> "Most Played"
                is TAG -> tag
                is GENRE -> genre
                is SEARCH -> "Search Results - $searchText"
            }
        }
    /**
     * These numbers must match the branches of newInstance, or a stored type will come back as a
     * different case.
     */
    val ordinal: Int
        get() {
            return when (this) {
                is RECENTS -> 0
                is ALL_STATIONS -> 1
                is FAVORITES -> 2
                is MOST_PLAYED -> 3
                is TAG -> 4
                is GENRE -> 5
                is SEARCH -> 6
            }
        }
    /**
     * Null for the four cases that carry no string, which is why newInstance ignores value for
     * ordinals 0 to 3.
     */
    val value: String?
        get() {
            return when (this) {
                is TAG -> tag
                is GENRE -> genre
                is SEARCH -> searchText
                else -> null
            }
        }

    companion object {
        /**
         * Any ordinal outside 0 to 6 falls back to ALL_STATIONS; for example newInstance(6,
         * "jazz") gives SEARCH titled "Search Results - jazz".
         */
        fun newInstance(ordinal: Int, value: String): SealedStationType {
            return when (ordinal) {
                0 -> SealedStationType.RECENTS()
                1 -> SealedStationType.ALL_STATIONS()
                2 -> SealedStationType.FAVORITES()
                3 -> SealedStationType.MOST_PLAYED()
                4 -> SealedStationType.TAG(value)
                5 -> SealedStationType.GENRE(value)
                6 -> SealedStationType.SEARCH(value)
                else -> SealedStationType.ALL_STATIONS()
            }
        }
    }


}
