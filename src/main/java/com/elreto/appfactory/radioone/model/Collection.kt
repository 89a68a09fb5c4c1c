/*
 * Describes one named home collection whose raw string-typed station source, ad provider and cell
 * type are turned into sealed types on read. Unknown or missing strings fall back to defaults
 * instead of failing.
 */
package com.elreto.appfactory.radioone.model

data class Collection(val name: String) {
    /**
     * Private setters mean these stay null unless written from inside the class or by reflection.
     */
    var stationType: StationType? = null
        private set
    var adProviderType: AdProviderType? = null
        private set
    var type: CellType? = null
        private set

    /**
     * Recomputed on each read. For example, type "GENRE" with value "rock" gives GENRE("rock"),
     * and a null stationType, a null type or an unknown string such as "ARTIST" gives
     * ALL_STATIONS.
     */
    val sealedStationType: SealedStationType
        get() {
            stationType?.type?.let {
                when (it) {
                    "TAG" -> {
                        // The !! is reached only after stationType?.type was non-null in the let
                        // above.
                        return SealedStationType.TAG(stationType!!.value)
                    }
                    "GENRE" -> {
                        return SealedStationType.GENRE(stationType!!.value)
                    }
                    "SEARCH" -> {
                        return SealedStationType.SEARCH(stationType!!.value)
                    }
                    "ALL_STATIONS" -> {
                        // This and the later cases ignore stationType.value.
                        return SealedStationType.ALL_STATIONS()
                    }
                    "MOST_PLAYED" -> {
                        return SealedStationType.MOST_PLAYED()
                    }
                    "FAVORITES" -> {
                        return SealedStationType.FAVORITES()
                    }
                    "RECENTS" -> {
                        return SealedStationType.RECENTS()
                    }
                    else -> {}
                }
            }
            return SealedStationType.ALL_STATIONS()
        }

    /**
     * Recomputed on each read. For example, "ADMOB" with value "x" gives ADMOB("x"), while null or
     * unknown input falls back to MOPUB("123"), which differs from
     * SealedAdProviderType.newInstance, where unknown types become ADMOB.
     */
    val sealedAdProviderType: SealedAdProviderType
        get() {
            adProviderType?.type?.let {
                when (it) {
                    "ADMOB_BANNER" -> {
                        return SealedAdProviderType.ADMOB_BANNER(
                            adProviderType!!.value
                        )
                    }
                    "ADMOB" -> {
                        return SealedAdProviderType.ADMOB(adProviderType!!.value)
                    }
                    "ADMOB_FULLBANNER" -> {
                        return SealedAdProviderType.ADMOB_FULLBANNER(
                            adProviderType!!.value
                        )
                    }
                    "MOPUB" -> {
                        return SealedAdProviderType.MOPUB(adProviderType!!.value)
                    }
                    "FACEBOOK" -> {
                        return SealedAdProviderType.FACEBOOK(adProviderType!!.value)
                    }
                    else -> {}
                }
            }
            return SealedAdProviderType.MOPUB("123")
        }

}
