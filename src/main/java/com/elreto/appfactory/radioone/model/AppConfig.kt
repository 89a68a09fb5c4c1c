/*
 * Holds one app configuration record, keyed by objectId, whose URLs, constants and home tab layout
 * can only be assigned from inside the class or by reflection. Equality compares the Gson JSON of
 * both objects, while hashing and toString use objectId alone. The companion object supplies fixed
 * key strings for settings.
 */
package com.elreto.appfactory.radioone.model

import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * Equal instances serialize to identical JSON, which includes objectId, so they also share a hash
 * code.
 */
data class AppConfig(val objectId: String) {
    /**
     * Fixed tab titles, not serialized from remote data.
     */
    val stationGenreTabs = listOf("Home", "Favorites", "Stations", "Devotional", "Tags")

    /**
     * Private setters mean these fields keep null unless written from inside the class or by
     * reflection.
     */
    var appID: String? = null
        private set
    var privacyPolicyURL: String? = null
        private set
    var disclaimerURL: String? = null
        private set
    var releaseNotesURL: String? = null
        private set
    var stationServerURL: String? = null
        private set
    var metadataServerURL: String? = null
        private set
    var thumborURL: String? = null
        private set
    var constants: JsonObject? = null
        private set
    var homeTabConfig: HomeTabConfig? = null
        private set

    // Compares the JSON forms, so every serialized field counts.
    override fun equals(other: Any?): Boolean {
        val gson = Gson()
        // Any object, even one that is not an AppConfig, counts as equal if its JSON matches; a
        // null other serializes differently and is never equal.
        return gson.toJson(other) == gson.toJson(this)
    }

    override fun hashCode(): Int {
        return objectId.hashCode()
    }

    companion object {
        /**
         * Each constant holds its own name as a key string.
         */
        val bottomBannerAdProviderKey = "bottomBannerAdProviderKey"
        val bottomBannerAdProviderType = "bottomBannerAdProviderType"
        val shareUrl = "shareUrl"
        val shareText = "shareText"
        val contributions  = "contributions"
        val interstitialAdProviderType = "interstitialAdProviderType"
        val interstitialMopubKey = "interstitialMopubKey"
        val minimumLastActiveDays = "minimumLastActiveDays"
        val minimumInstallationDays = "minimumInstallationDays"
        val adLoadThreshold = "adLoadThreshold"
        val adRequestThreshold = "adRequestThreshold"
        val userAgent = "userAgent"
        val chromecastId = "chromecastId"

    }

    /**
     * Leaves out every field except objectId.
     */
    override fun toString(): String {
        return "AppConfig(objectId=$objectId)"
    }
}
