/*
 * Stores a station list as JSON in private SharedPreferences and serves it back through an
 * Observable. When nothing has been saved, fetches fall back to the list in the bundled
 * DefaultStations.json asset, or to an empty list if reading that asset yields null.
 */
package com.elreto.appfactory.radioone.data.station

import android.content.Context
import android.content.SharedPreferences

import com.elreto.appfactory.radioone.model.Station
import com.elreto.appfactory.radioone.utils.AssetHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.rxjava3.core.Observable

class CachedStationProvider(private val context: Context) : ICacheableStationProvider {
    private val sharedPreference: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private val gson: Gson = Gson()

    override fun saveStations(station: List<Station>) {
        val json = gson.toJson(station)

        sharedPreference.edit().apply {
            putString(KEY_CACHE, json)
            // commit() writes synchronously, so the list is stored before saveStations returns,
            // but the calling thread blocks until then.
            commit()
        }
    }

    override fun fetchStations(): Observable<List<Station>> {
        // just() reads the cache right away on the calling thread, not when a subscriber arrives.
        return Observable.just(this.cachedStations)
    }

    private val cachedStations: List<Station>
        get() {
            val json = sharedPreference.getString(KEY_CACHE, null)
            return if (json != null) {
                val type = object : TypeToken<List<Station>>() {}.type
                gson.fromJson(json, type)
            } else defaultStations
        }

    private val defaultStations: List<Station>
        get() {
            val json = AssetHelper.getJsonDataFromAsset(context, "DefaultStations.json")
            val type = object : TypeToken<List<Station>>() {}.type
            return gson.fromJson(json ?: "[]", type)
        }

    companion object {
        private const val PREFS_NAME = "DATA_CACHE"
        private const val KEY_CACHE = "STATIONS_CACHE"
    }
}
