/*
 * Models ad providers as one subclass per kind, each carrying an id string. newInstance builds a
 * subclass from a type name and value. The type and value properties map back to those strings, so
 * newInstance(p.type, p.value) rebuilds the same kind with the same id.
 */
package com.elreto.appfactory.radioone.model

sealed class SealedAdProviderType {

    /**
     * Plain classes rather than data classes, so two instances with the same id are still not
     * equal.
     */
    class ADMOB(val id: String) :
        SealedAdProviderType()

    class ADMOB_BANNER(val id: String) : SealedAdProviderType()
    class ADMOB_FULLBANNER(val id: String) : SealedAdProviderType()
    class MOPUB(val id: String) : SealedAdProviderType()
    class FACEBOOK(val id: String) : SealedAdProviderType()

    companion object {
        /**
         * Unknown type names fall back to ADMOB; for example, ("X", "42") gives ADMOB("42").
         */
        fun newInstance(type: String, value: String): SealedAdProviderType {
            return when (type) {
                "ADMOB_BANNER" -> ADMOB_BANNER(value)
                "ADMOB_FULLBANNER" -> ADMOB_FULLBANNER(value)
                "MOPUB" -> MOPUB(value)
                "FACEBOOK" -> FACEBOOK(value)
                "ADMOB" -> ADMOB(value)
                else -> ADMOB(value)
            }
        }
    }

    /**
     * Each name matches the matching newInstance branch, so the string survives a round trip.
     */
    val type: String
        get() {
            return when (this) {
                is ADMOB -> {
                    "ADMOB"
                }
                is ADMOB_BANNER -> {
                    "ADMOB_BANNER"
                }
                is ADMOB_FULLBANNER -> {
                    "ADMOB_FULLBANNER"
                }
                is MOPUB -> {
                    "MOPUB"
                }
                is FACEBOOK -> {
                    "FACEBOOK"
                }
            }
        }

    /**
     * Every subclass stores its id under the same name, yet a when is still needed to read it from
     * the base type.
     */
    val value: String
        get() {
            return when (this) {
                is ADMOB -> {
                    id
                }
                is ADMOB_BANNER -> {
                    id
                }
                is ADMOB_FULLBANNER -> {
                    id
                }
                is MOPUB -> {
                    id
                }
                is FACEBOOK -> {
                    id
                }
            }
        }
}
