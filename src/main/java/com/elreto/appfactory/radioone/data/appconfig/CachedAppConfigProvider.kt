/*
 * Stores the app config as JSON in private shared preferences and reads it back with Gson. When
 * nothing is cached, reads fall back to the bundled DefaultAppConfig.json asset. When that asset
 * is also unavailable, they fall back to a placeholder with objectId "123". Saving overwrites the
 * single cached entry.
 */
package com.elreto.appfactory.radioone.data.appconfig

import android.content.Context
import com.elreto.appfactory.radioone.model.AppConfig
import com.elreto.appfactory.radioone.utils.AssetHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.Observable

class CachedAppConfigProvider(private val context: Context) : ICacheableAppConfigProvider {

    private val sharedPreference = context.getSharedPreferences("DATA_CACHE",Context.MODE_PRIVATE)
    private val gson = Gson()

    override fun latestConfig(): AppConfig {
        val cachedConfig = getCachedAppConfig()
        return cachedConfig ?: AppConfig("123")
    }

    override fun saveAppConfig(config: AppConfig) {
        val appConfigJsonLatest = gson.toJson(config)
        sharedPreference.edit().run {
            putString("APP_CONFIG_CACHE", appConfigJsonLatest)
            // commit writes synchronously and blocks the calling thread, which in loadAppConfig is
            // the io scheduler.
            commit()
        }
    }

    override fun fetchAppConfig(): Observable<AppConfig> {
        val cachedConfig = getCachedAppConfig()

        // Preferences are read when this method is called, not at subscription; the result is one
        // value, then completion.
        return Observable.just(cachedConfig ?: AppConfig("123"))
    }

    private fun getCachedAppConfig(): AppConfig? {
        val appConfigJson = sharedPreference.getString("APP_CONFIG_CACHE", null)
        return if (appConfigJson != null) {
            val type = object : TypeToken<AppConfig>() {}.type
            gson.fromJson<AppConfig>(appConfigJson, type)
        } else {
            getDefaultAppConfig()
        }
    }


    private fun getDefaultAppConfig(): AppConfig {
        val jsonData = AssetHelper.getJsonDataFromAsset(context, "DefaultAppConfig.json")
        val appConfig = jsonData ?: "{objectId: \"123\"}"
        val type = object : TypeToken<AppConfig>() {}.type
        return gson.fromJson<AppConfig>(appConfig, type)
    }
}
