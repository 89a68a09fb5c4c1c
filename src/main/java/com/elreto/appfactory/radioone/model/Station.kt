/*
 * Holds one radio station as read by Gson, where tags, stream URL and genre also accept an
 * alternate JSON key.
 */
package com.elreto.appfactory.radioone.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class Station(val objectId: String) {
    var name: String? = null
    @SerializedName(value = "tags", alternate = ["stationTags"])
    var tags: List<String>? = null
    @SerializedName(value = "streamUrl", alternate = ["url"])
    var streamUrl: String? = null
    var album: String? = null
    var imageUrl: String? = null
    var color: String? = null
    @SerializedName(value = "genre", alternate = ["tab"])
    var genre: String? = null
    var priority: Int? = null

    // Compares the full JSON form, not just objectId
    override fun equals(other: Any?): Boolean {
        val gson = Gson()
        return gson.toJson(other) == gson.toJson(this)
    }

    /**
     * Hashes objectId alone, which stays consistent with equals because equal JSON forms always
     * contain the same objectId.
     */
    override fun hashCode(): Int {
        return objectId.hashCode()
    }
}
