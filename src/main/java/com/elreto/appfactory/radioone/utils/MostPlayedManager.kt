/*
 * Counts plays per station id in a private SharedPreferences file as a JSON map, and publishes ids
 * ordered by descending count through a BehaviorSubject. The constructor seeds the subject from
 * the stored counts. Each addMostPlayed reads the map, increments one entry, writes it back and
 * emits the top entries.
 */
package com.elreto.appfactory.radioone.utils

import android.content.Context
import android.content.SharedPreferences

import com.elreto.appfactory.radioone.model.Station
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

import java.lang.reflect.Type

class MostPlayedManager(val context: Context) {

    private val mostPlayedSubject: BehaviorSubject<List<String>> = BehaviorSubject.createDefault(listOf())
    private val gson = Gson()
    private val type: Type = object : TypeToken<HashMap<String, Int>>() {}.type

    private val sharedPreference: SharedPreferences =
        context.getSharedPreferences("MOST_PLAYED_SHARED_PREF", Context.MODE_PRIVATE)
    private val editor: SharedPreferences.Editor = sharedPreference.edit()

    private val mostPlayedKey = "MOST_PLAYED"

    init {
        // This first emission is not cut to limit, unlike the ones from addMostPlayed.
        mostPlayedSubject.onNext(getMap(mostPlayedKey).sortedMostPlayed())
    }

    private operator fun set(key: String?, value: String?) {
        editor.putString(key, value)
        // commit blocks until the write finishes, so the next getMap reads the updated JSON.
        editor.commit()
    }

    private operator fun get(key: String?): String? {
        // Gson's map adapter also accepts an array of key-value pairs, so the "[]" default parses
        // as an empty map.
        return sharedPreference.getString(key, "[]")
    }

    private fun getMap(key: String?): HashMap<String, Int> {
        return gson.fromJson(get(key), type)
    }

    private fun setMap(key: String?, map: HashMap<String, Int>?) {
        val jsonMap = gson.toJson(map, type)
        set(key, jsonMap)
    }

    /**
     * sortedByDescending is stable, so ties keep map iteration order; {a=1, b=3} gives [b, a].
     */
    private fun HashMap<String,Int>.sortedMostPlayed(): List<String> {
        return this.toList()
            .sortedByDescending{ it.second }
            .map { it.first }
    }

    val mostPlayed: Observable<List<String>>
        get() = mostPlayedSubject

    fun addMostPlayed(station: Station) {
        val uuid = station.objectId
        val mostPlayedMap = getMap(mostPlayedKey)

        val playCount = mostPlayedMap[uuid] ?: 0
        mostPlayedMap[uuid] = playCount + 1
        setMap(mostPlayedKey, mostPlayedMap)

        // With 12 stations tracked, only the ids with the 10 highest counts are emitted.
        mostPlayedSubject.onNext(mostPlayedMap.sortedMostPlayed().take(limit))
    }

    companion object {
        private const val limit = 10
    }

}
