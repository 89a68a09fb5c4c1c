/*
 * Fetches the app config with one blocking HTTP GET, filtered by environment, app version and app
 * id from the build info. The first entry of the response's results array is parsed with Gson. A
 * network error, a body that is not a JSON object, or an empty results array yields the
 * placeholder config with objectId "123", which callers filter out.
 */
package com.elreto.appfactory.radioone.data.appconfig

import com.elreto.appfactory.radioone.model.AppConfig
import com.elreto.appfactory.radioone.utils.BuildInfoProvider
import com.elreto.appfactory.radioone.utils.RemoteLogger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.Observable
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class RemoteAppConfigProvider : IAppConfigProvider, BuildInfoProvider {

    override fun fetchAppConfig(): Observable<AppConfig> {
        // fromCallable delays the request until subscription and runs it on the subscribing
        // thread, so the io scheduler in loadAppConfig keeps it off the caller's thread.
        return Observable.fromCallable {
            getAppConfig()
        }
    }

    private fun getAppConfig(): AppConfig {
        val httpClient = OkHttpClient()
        val urlBuilder: HttpUrl.Builder? = appConfigUrl.toHttpUrlOrNull()?.newBuilder()
        val parameters = mutableMapOf<String, Any>()
        parameters["enabledEnvironments"] = environment
        parameters["enabledAndroidVersions"] = appVersion
        parameters["appID"] = appId
        // The where parameter carries all three filters as a single JSON object.
        urlBuilder?.addQueryParameter("where", mapToJson(parameters))
        val url = urlBuilder?.build().toString()

        val request: Request = Request.Builder()
            .url(url)
            .addHeader("X-Parse-Application-Id", appConfigServerId)
            .build()

        val response = try {
            httpClient.newCall(request).execute().body!!.string()
        } catch (e: IOException) {
            RemoteLogger.log(e)
            print(e)
            null
        }

        var appConfig: AppConfig? = null

        if (response != null) {
            try {
                val jsonObject = JSONObject(response)
                val results: JSONArray = jsonObject.getJSONArray("results")
                if (results.length() > 0) {
                    // The first result is taken as raw JSON text, and Gson maps it onto AppConfig.
                    val config = results.getString(0)
                    appConfig = Gson().fromJson(config, object : TypeToken<AppConfig>() {}.type)
                }
            } catch (e: JSONException) {
                RemoteLogger.log(e)
            }
        }

        return appConfig ?: AppConfig("123")
    }

    private fun mapToJson(map: Map<String, Any>): String {
        val gson = Gson()
        return gson.toJson(map)
    }
}
