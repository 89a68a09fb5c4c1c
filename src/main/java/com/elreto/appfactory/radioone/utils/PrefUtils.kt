/*
 * Wraps one private SharedPreferences file holding feature flags, timestamps, the referrer, a
 * prompt count and a generated identifier, with getters whose defaults differ per key. Two
 * BehaviorSubjects mirror state. One carries the show-recents and show-most-played flags and
 * re-emits after either of their setters writes. The other carries the referrer. Writes use apply,
 * so they reach disk in the background while reads in this process see the new value at once.
 */
package com.elreto.appfactory.radioone.utils

import android.content.Context
import android.content.SharedPreferences
import android.os.Build

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

import java.util.Date
import java.util.Locale
import java.util.UUID

class PrefUtils(val context: Context) {
    /**
     * Looked up on every access rather than stored; Android returns the same instance for the same
     * file name.
     */
    val preferences: SharedPreferences
        get() = context.getSharedPreferences(PREF_NAMESPACE, Context.MODE_PRIVATE)

    /**
     * Held only in memory; PLAY_DATA is the persisted mobile-data setting.
     */
    var allowStreamUsingData: Boolean = false

    /**
     * Created without a default, but init emits right away, so subscribers always receive a map.
     */
    private val preferenceSubject: BehaviorSubject<Map<String, Boolean>> = BehaviorSubject.create()
    private val referralSubject : BehaviorSubject<String>

    init {
        // A missing referrer becomes an empty string, so this subject always has a value to
        // replay.
        referralSubject =  BehaviorSubject.createDefault(getReferrer() ?: "")
        pushPreferences()
    }

    private fun pushPreferences() {
        val preferences = mapOf(
            SHOW_RECENTS to isShowRecentsEnabled(),
            SHOW_MOST_PLAYED to isShowMostPlayedEnabled()
        )
        // The map keys are the same constants used as preference keys, so subscribers can look
        // flags up by those names.
        preferenceSubject.onNext(preferences)
    }

    fun fetchPreferenceObservable(): Observable<Map<String, Boolean>> {
        return preferenceSubject
    }

    fun fetchReferralObservable(): Observable<String> {
        return referralSubject
    }

    fun isStationsFtuShown(): Boolean {
        return preferences.getBoolean(STATIONS_TAB_FTU_SHOWN, false)
    }

    fun setStationsFtuShown(shown: Boolean) {
        preferences.edit().putBoolean(STATIONS_TAB_FTU_SHOWN, shown).apply()
    }

    fun isFavoritesFtuShown(): Boolean {
        return preferences.getBoolean(FAVORITES_FTU_SHOWN, false)
    }

    fun setFavoritesFtuShown(shown: Boolean) {
        preferences.edit().putBoolean(FAVORITES_FTU_SHOWN, shown).apply()
    }

    fun isNightMode(): Boolean {
        return preferences.getBoolean(NIGHT_MODE, false)
    }

    fun setNightMode(shown: Boolean) {
        preferences.edit().putBoolean(NIGHT_MODE, shown).apply()
    }

    fun setInstallationDate(date: Date){
        preferences.edit().putLong(INSTALLATION_DATE, date.time).apply()
    }

    fun getInstallationDate() : Date? {
        val savedTime = preferences.getLong(INSTALLATION_DATE, 0)
        // A stored 0 counts as unset, so the getter returns null and callers supply their own
        // default.
        return when (savedTime) {
            0L -> null
            else -> Date(savedTime)
        }
    }

    fun setActiveDate(date: Date){
        preferences.edit().putLong(ACTIVE_DATE, date.time).apply()
    }

    fun getActiveDate() : Date? {
        val savedTime = preferences.getLong(ACTIVE_DATE, 0)
        // Uses the same zero-means-unset rule as the installation date.
        return when (savedTime) {
            0L -> null
            else -> Date(savedTime)
        }
    }

    fun setPreviousActiveDate(date: Date){
        preferences.edit().putLong(PREVIOUS_ACTIVE_DATE, date.time).apply()
    }

    fun getPreviousActiveDate() : Date? {
        val savedTime = preferences.getLong(PREVIOUS_ACTIVE_DATE, 0)
        // Uses the same zero-means-unset rule; InstallationManager reads this before it overwrites
        // it.
        return when (savedTime) {
            0L -> null
            else -> Date(savedTime)
        }
    }

    fun setFavoriteLaunchStatus(status: Boolean) {
        preferences.edit().putBoolean(LAUNCH_FAVORITES, status).apply()
    }

    fun isFavoriteLaunchEnabled(): Boolean {
        return preferences.getBoolean(LAUNCH_FAVORITES, false)
    }

    fun setMobileDataUsageStatus(status: Boolean) {
        preferences.edit().putBoolean(PLAY_DATA, status).apply()
    }

    fun isMobileDataUsageEnabled(): Boolean {
        return preferences.getBoolean(PLAY_DATA, false)
    }

    fun setAutoFocusPlayStatus(status: Boolean) {
        preferences.edit().putBoolean(AUTO_FOCUS_PLAY, status).apply()
    }

    fun isAutoFocusPlayEnabled(): Boolean {
        // Defaults to true when never set, as does show recents; most other flags default to
        // false.
        return preferences.getBoolean(AUTO_FOCUS_PLAY, true)
    }

    fun setShowRecents(status: Boolean) {
        preferences.edit().putBoolean(SHOW_RECENTS, status).apply()
        // Emits after writing, so the map rebuilt from preferences already holds the new value.
        pushPreferences()
    }

    fun isShowRecentsEnabled(): Boolean {
        return preferences.getBoolean(SHOW_RECENTS, true)
    }

    fun setShowMostPlayed(status: Boolean) {
        preferences.edit().putBoolean(SHOW_MOST_PLAYED, status).apply()
        pushPreferences()
    }

    fun isShowMostPlayedEnabled(): Boolean {
        return preferences.getBoolean(SHOW_MOST_PLAYED, false)
    }

    fun setChromecastStatus(status: Boolean) {
        preferences.edit().putBoolean(CHROMECAST, status).apply()
    }

    fun isChromecastEnabled(): Boolean {
        // Cast is off by default on Huawei and Vivo devices
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.getDefault())
        // Substring match on the lowercased manufacturer, so any name containing either word
        // counts.
        val disableCast = manufacturer.contains("huawei")
            || manufacturer.contains("vivo")
        // A stored choice always wins, and the manufacturer check only sets the default.
        return preferences.getBoolean(CHROMECAST, !disableCast)
    }

    /**
     * Writes any key into the same file, so a property equal to one of the constants changes that
     * setting; isBool reads it back with a false default.
     */
    fun setBoolStatus(property: String?, status: Boolean) {
        preferences.edit().putBoolean(property, status).apply()
    }

    fun isBool(property: String): Boolean {
        return preferences.getBoolean(property, false)
    }

    fun isIntroShown(): Boolean {
        return preferences.getBoolean(INTRO_SHOWN, false)
    }

    fun setIntroShown(shown: Boolean) {
        preferences.edit().putBoolean(INTRO_SHOWN, shown).apply()
    }

    fun setReferrer(referrer: String) {
        preferences.edit().putString(REFERRER, referrer).apply()
        // Persists first, then emits synchronously to current subscribers and replaces the value
        // replayed to later ones.
        referralSubject.onNext(referrer)
    }

    fun getReferrer(): String? {
        return preferences.getString(REFERRER, null)
    }

    /**
     * Returns 0 until setPromptCount has stored a count.
     */
    fun promptCount(): Long {
        return preferences.getLong(PROMPT_COUNT, 0)
    }

    fun setPromptCount(count: Long) {
        preferences.edit().putLong(PROMPT_COUNT, count).apply()
    }

    fun getUniqueIdentifier() : String {
        val identifier = preferences.getString(UNIQUE_IDENTIFIER, null)

        // The first call generates a random UUID and stores it, and later calls return the stored
        // value.
        return if (identifier == null) {
            val uniqueID = UUID.randomUUID().toString()
            preferences.edit().putString(UNIQUE_IDENTIFIER, uniqueID).apply()
            uniqueID
        } else {
            identifier
        }
    }

    companion object {
        /**
         * This string is the file name, so changing it points every getter at an empty file with
         * only defaults.
         */
        private const val PREF_NAMESPACE = "com.elreto.appfactory.radiotamil.utils.PREFS"
        /**
         * The public keys can be used by callers, for example to read entries of the map from
         * fetchPreferenceObservable.
         */
        const val PROMPT_COUNT = "launch_count"
        const val REFERRER = "referrer"
        const val SHOW_RECENTS = "show_recents"
        const val SHOW_MOST_PLAYED = "show_most_played"
        private const val CHROMECAST = "enable_chromecast"
        private const val INTRO_SHOWN = "intro_shown"
        private const val NIGHT_MODE = "night_mode"
        private const val STATIONS_TAB_FTU_SHOWN = "ftu_shown"
        private const val FAVORITES_FTU_SHOWN = "playback_ftu_shown"
        private const val LAUNCH_FAVORITES = "launch_favorites"
        private const val AUTO_FOCUS_PLAY = "auto_focus_play"
        private const val PLAY_DATA = "play_data"
        private const val UNIQUE_IDENTIFIER = "unique_identifier"
        private const val INSTALLATION_DATE = "installation_date"
        private const val ACTIVE_DATE = "active_date"
        private const val PREVIOUS_ACTIVE_DATE = "previous_active_date"
    }
}
