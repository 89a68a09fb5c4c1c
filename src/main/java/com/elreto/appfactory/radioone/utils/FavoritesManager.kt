/*
 * Keeps the favorite stations as one JSON array string in private SharedPreferences and mirrors
 * them into two Rx subjects. Every query and change re-reads and parses the stored JSON. Each
 * change writes it back synchronously with commit, then emits the new list on favorites.
 * toggleFavorite also emits the toggled station on favoriteUpdate.
 */
package com.elreto.appfactory.radioone.utils

import android.content.Context
import android.content.SharedPreferences
import com.elreto.appfactory.radioone.model.Station
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class FavoritesManager(val context: Context) {
    companion object {
        private const val favoritesKey = "FAVORITES"
    }

    private val favoritesSubject = BehaviorSubject.createDefault(listOf<Station>())
    /**
     * Seeded with a placeholder station, so a new subscriber receives it before any toggle.
     */
    private val favoriteUpdateSubject = BehaviorSubject.createDefault(Station(objectId = "123"))
    private val gson = Gson()
    private val sharedPref: SharedPreferences =
        context.getSharedPreferences("FAVORITES_SHARED_PREF", Context.MODE_PRIVATE)
    private val editor = sharedPref.edit()

    init {
        // Replaces the empty default with the stored list before any caller can subscribe.
        favoritesSubject.onNext(getList(favoritesKey).toMutableList())
    }

    val favorites: Observable<List<Station>>
        get() = favoritesSubject

    val favoriteUpdate: Observable<Station>
        get() = favoriteUpdateSubject

    fun isFavorite(station: Station): Boolean {
        // Uses Station equality, while removal matches by objectId only.
        return getList(favoritesKey).toMutableList().contains(station)
    }

    fun toggleFavorite(station: Station): Unit {
        if (isFavorite(station)) removeFavorites(station) else addFavorites(station)
        favoriteUpdateSubject.onNext(station)
    }

    private fun addFavorites(station: Station) {
        val favorites = getList(favoritesKey).toMutableList()
        // Appends at the end; the guard compares only against the first entry.
        if (favorites.firstOrNull() != station) {
            favorites.add(station)
            favoritesSubject.onNext(favorites)
            setList(favoritesKey, favorites.toList())
        }
    }

    private fun removeFavorites(station: Station) {
        val favorites = getList(favoritesKey).toMutableList()
        val favorite = favorites.firstOrNull { it.objectId == station.objectId }
        if (favorite != null) favorites.remove(favorite)

        favoritesSubject.onNext(favorites)
        setList(favoritesKey, favorites.toList())
    }

    /**
     * Replaces the stored list wholesale and emits it as given.
     */
    fun updateFavorites(stations: List<Station>) {
        favoritesSubject.onNext(stations)
        setList(favoritesKey, stations.toList())
    }


    private fun <T> setList(key: String, list: List<T>) {
        val json = gson.toJson(list)
        set(key, json)
    }


    private operator fun set(key: String?, value: String?) {
        editor.putString(key, value)
        editor.commit()
    }

    private fun getList(key: String): List<Station> {
        val type = object : TypeToken<List<Station?>?>() {}.type
        // With nothing stored, get returns "[]", which parses to an empty list.
        return gson.fromJson(get(key), type)
    }

    private operator fun get(key: String?): String? {
        return sharedPref?.getString(key, "[]")
    }
}
