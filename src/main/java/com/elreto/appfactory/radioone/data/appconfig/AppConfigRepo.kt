/*
 * Keeps the current app config in a replaying subject and derives home collections and tag ad
 * settings from it. loadAppConfig emits the cached config first and then the remote one. It drops
 * placeholder and repeated configs, saves each remaining one to the cache, and pushes it into the
 * subject. Until a real config arrives, latestConfig reads straight from the cache provider.
 */
package com.elreto.appfactory.radioone.data.appconfig

import com.elreto.appfactory.radioone.model.AppConfig
import com.elreto.appfactory.radioone.model.Collection
import com.elreto.appfactory.radioone.model.Optional
import com.elreto.appfactory.radioone.model.TagsAdConfig
import com.elreto.appfactory.radioone.utils.RemoteLogger
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Singleton

@Singleton
class AppConfigRepo(
    override val cacheAppConfigProvider: ICacheableAppConfigProvider,
    override val remoteAppConfigProvider: IAppConfigProvider
) : IAppConfigRepo {

    private val disposeBag = CompositeDisposable()

    // A config with objectId "123" is a placeholder meaning no real config has been loaded yet
    private val configSubject = BehaviorSubject.createDefault<AppConfig>(AppConfig("123"))

    override fun fetchAppConfig(): Observable<AppConfig> {
        // Hides the placeholder, so a new subscriber gets nothing until a load succeeds, and after
        // that gets the latest real config at once.
        return configSubject.filter { config ->
            config.objectId != "123"
        }
    }

    override fun fetchHomeCollections(): Observable<List<Collection>> {
        // The placeholder is not filtered here, so subscribers get its collections, or an empty
        // list, right away.
        return configSubject.map { config ->
            config.homeTabConfig?.collections ?: emptyList()
        }
    }

    override fun fetchTagsAdConfig(): Observable<Optional<TagsAdConfig>> {
        return configSubject.map { config ->
            val providerType = config.constants?.get("tagsNativeAdProviderType")?.asString
            // Any type other than ADMOB, including a missing one, yields empty.
            if (providerType == "ADMOB") {

                val providerKey = config.constants?.get("tagsNativeAdProviderKey")?.asString
                val count = config.constants?.get("tagsNativeAdProviderCount")?.asInt ?: 0
                val minimumInstallationDays = config.constants?.get("tagsNativeAdMinimumInstallationDays")?.asInt ?: 0
                val minimumLastActiveDays = config.constants?.get("tagsNativeAdMinimumLastActiveDays")?.asInt ?: 0

                // Missing numeric constants default to 0, but a missing key alone makes the whole
                // result empty.
                if (providerKey == null) {
                    Optional.empty()
                } else {
                    Optional.of(
                        TagsAdConfig(
                            adProviderType = providerType,
                            adKey = providerKey,
                            adCount = count,
                            minInstallationDays = minimumInstallationDays,
                            minActiveDays = minimumLastActiveDays,
                        )
                    )
                }
            } else {
                Optional.empty()
            }
        }
    }

    override fun loadAppConfig() {
        // concatWith subscribes to the remote fetch only after the cache emission completes, so
        // the cached value always comes first.
        cacheAppConfigProvider.fetchAppConfig()
            .concatWith(remoteAppConfigProvider.fetchAppConfig())
            .subscribeOn(Schedulers.io())
            .filter { appConfig ->
                appConfig.objectId != "123"
            }
            .distinctUntilChanged()
            .subscribe ({ appConfig ->
                cacheAppConfigProvider.saveAppConfig(appConfig)
                // This runs on the io scheduler, so subscribers receive on that thread unless they
                // switch.
                configSubject.onNext(appConfig)
            }, { error ->
                RemoteLogger.log(Exception(error.localizedMessage))
            }).addTo(disposeBag)
    }

    override fun latestConfig(): AppConfig {
        // Before any load succeeds, the subject still holds the placeholder, so the value comes
        // from the cache or the bundled default.
        return if (configSubject.value!!.objectId == "123") {
            cacheAppConfigProvider.latestConfig()
        } else {
            configSubject.value!!
        }
    }
}
