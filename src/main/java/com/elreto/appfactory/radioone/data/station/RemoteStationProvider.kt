/*
 * Downloads the station list with a blocking OkHttp call to a Parse-style REST class endpoint,
 * filtered by environment and app version. fetchStations defers the work through fromCallable, so
 * the request runs on whichever scheduler subscribes. RemoteStationDeserializer maps the
 * response's results array. An IOException or JSONException is logged and produces an empty list,
 * while any other exception reaches subscribers as an error.
 */
package com.elreto.appfactory.radioone.data.station

import com.elreto.appfactory.radioone.model.RemoteStationDeserializer
import com.elreto.appfactory.radioone.model.Station
import com.elreto.appfactory.radioone.utils.BuildInfoProvider
import com.elreto.appfactory.radioone.utils.RemoteLogger
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import io.reactivex.rxjava3.core.Observable

import java.io.IOException
import java.util.ArrayList
import java.util.HashMap

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONException
import org.json.JSONObject

class RemoteStationProvider : IStationProvider, BuildInfoProvider {
    override fun fetchStations(): Observable<List<Station>> {
        return Observable.fromCallable { this.stations }
    }

    private val stations : List<Station>
        get() {
            val client = OkHttpClient()
            // The URL is built by plain concatenation, so serverUrl must end with a slash:
            // "…/parse/" with appId "Foo" gives "…/parse/classes/FooStation".
            val url = (serverUrl + "classes/" + appId + "Station").toHttpUrlOrNull()
            val urlBuilder = url?.newBuilder()
            // Query only stations enabled for this environment and app version
            urlBuilder
                ?.addQueryParameter("where", mapToJson(hashMapOf(
                        "enabledEnvironments" to environment,
                        "androidEnabledVersions" to appVersion))
                )
                ?.addQueryParameter("limit", "1000")

            val request = Request.Builder()
                .url(urlBuilder?.build().toString())
                .addHeader("X-Parse-Application-Id", serverId)
                .build()

            var json: String? = null
            try {
                // The body is read whatever the HTTP status. A null body or an IOException leaves
                // json null, and the empty list is returned.
                json = client.newCall(request).execute().body?.string()
            } catch (e: IOException) {
                RemoteLogger.log(e)
            }

            val type = object : TypeToken<List<Station>>() {}.type

            var stationList: List<Station> = ArrayList()
            json?.let {
                try {
                    val jsonObj = JSONObject(it)
                    // getString returns the results array as JSON text for Gson to parse; a
                    // missing key throws a JSONException, which is caught below.
                    val results = jsonObj.getString("results")
                    stationList = GsonBuilder()
                        .registerTypeAdapter(Station::class.java, RemoteStationDeserializer())
                        .create()
                        .fromJson(results, type)
                } catch (e: JSONException) {
                    RemoteLogger.log(e)
                }

            }
            return stationList
        }

    private fun mapToJson(map: Map<String, Any>?): String {
        // A null map becomes "{}".
        return Gson().toJson(map ?: HashMap<String, Any>())
    }
}
