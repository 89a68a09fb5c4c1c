/*
 * Keeps a short, most-recent-first list of stations in shared preferences as JSON and publishes
 * every change through an Rx subject. The subject is seeded from storage at construction, so
 * subscribers to getRecents receive the saved list immediately.
 */
package com.elreto.appfactory.radioone.utils

import android.content.Context
import com.elreto.appfactory.radioone.model.Station
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class RecentsManager(val context: Context) {
    private val recentsSubject = BehaviorSubject.createDefault<List<Station>>(emptyList())

    private val gson = Gson()
    private val sharedPreference = context.getSharedPreferences("RECENTS_SHARED_PREF", Context.MODE_PRIVATE)
    private val editor = sharedPreference.edit()
    private val recentsKey = "RECENTS"

    companion object {
        private const val recentsLimit = 4
    }

    init {
        recentsSubject.onNext(getList(recentsKey))
    }

    fun addRecent(station: Station) {
        // With limit 4, adding C to [A,B,C,D] gives [C,A,B,D], and adding E gives [E,A,B,C]. Older
        // copies are removed by objectId, while re-adding the station that is already first
        // changes nothing.
        val currentRecents = getList(recentsKey).toMutableList()
        if ((currentRecents.firstOrNull() != station)) {
            currentRecents.removeAll { it.objectId == station.objectId }
            currentRecents.add(0, station)
            val limitedRecents = currentRecents.take(recentsLimit).toMutableList()
            // The subject is updated before the commit, so observers see the new list before it is
            // written.
            recentsSubject.onNext(limitedRecents)
            setList<Station>(recentsKey, limitedRecents.toList())
        }
    }

    fun getRecents(): Observable<List<Station>> {

        return recentsSubject
    }

    private fun <T> setList(key: String, list: List<T>) {
        val json = gson.toJson(list)
        set(key, json)
    }

    private operator fun set(key: String, value: String) {
        if (editor != null) editor.putString(key, value)
        if (editor != null) editor.commit()
    }

    private fun getList(key: String): List<Station> {
        val type = object : TypeToken<List<Station>>() {

        }.type
        return gson.fromJson<List<Station>>(get(key), type)
    }

    private operator fun get(key: String): String? {
        // A missing key yields an empty JSON array, so getList returns an empty list on first run.
        return sharedPreference?.getString(key, "[]")
    }

}
