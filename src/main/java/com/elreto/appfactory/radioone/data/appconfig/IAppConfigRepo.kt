/*
 * Repository contract: config streams and values derived from them, a load trigger, a synchronous
 * read of the latest config, and the cache and remote providers it uses.
 */
package com.elreto.appfactory.radioone.data.appconfig

import com.elreto.appfactory.radioone.model.AppConfig
import com.elreto.appfactory.radioone.model.Collection
import com.elreto.appfactory.radioone.model.Optional
import com.elreto.appfactory.radioone.model.TagsAdConfig
import io.reactivex.rxjava3.core.Observable

interface IAppConfigRepo {
    fun fetchAppConfig(): Observable<AppConfig>
    fun fetchHomeCollections(): Observable<List<Collection>>
    fun fetchTagsAdConfig(): Observable<Optional<TagsAdConfig>>
    fun loadAppConfig()
    fun latestConfig(): AppConfig
    val cacheAppConfigProvider:ICacheableAppConfigProvider
    val remoteAppConfigProvider:IAppConfigProvider
}
