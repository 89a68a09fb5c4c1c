/*
 * Supplies the app's dependency graph through Dagger provider methods, each building one
 * implementation behind an interface or concrete type. Station and app-config data each get a
 * cached provider built from the application context and a remote provider, and both feed a
 * singleton repository. The app-config repository then feeds the metadata manager, the Thumbor
 * client and the rating helper. Singleton-scoped methods yield one shared instance per component,
 * while the unscoped methods build a new object for every injection. Thumbor is created from
 * whatever config the repository holds when it is first requested.
 */
package com.elreto.appfactory.radioone

import android.content.Context

import com.elreto.appfactory.radioone.data.appconfig.AppConfigRepo
import com.elreto.appfactory.radioone.data.appconfig.CachedAppConfigProvider
import com.elreto.appfactory.radioone.data.appconfig.IAppConfigProvider
import com.elreto.appfactory.radioone.data.appconfig.IAppConfigRepo
import com.elreto.appfactory.radioone.data.appconfig.ICacheableAppConfigProvider
import com.elreto.appfactory.radioone.data.appconfig.RemoteAppConfigProvider
import com.elreto.appfactory.radioone.data.station.CachedStationProvider
import com.elreto.appfactory.radioone.data.station.ICacheableStationProvider
import com.elreto.appfactory.radioone.data.station.IStationProvider
import com.elreto.appfactory.radioone.data.station.IStationRepo
import com.elreto.appfactory.radioone.data.station.RemoteStationProvider
import com.elreto.appfactory.radioone.data.station.StationRepo
import com.elreto.appfactory.radioone.metadata.IMetadataManager
import com.elreto.appfactory.radioone.metadata.MetadataManager
import com.elreto.appfactory.radioone.playback.PlayBackManager
import com.elreto.appfactory.radioone.utils.FavoritesManager
import com.elreto.appfactory.radioone.utils.GlideImageLoader
import com.elreto.appfactory.radioone.utils.ImageLoader
import com.elreto.appfactory.radioone.utils.InstallationManager
import com.elreto.appfactory.radioone.utils.MostPlayedManager
import com.elreto.appfactory.radioone.utils.PrefUtils
import com.elreto.appfactory.radioone.utils.RatingUtils
import com.elreto.appfactory.radioone.utils.RecentsManager
import com.squareup.pollexor.Thumbor

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

@Module
class ApplicationModule {

    /**
     * Unscoped, so each injection site gets a fresh CachedStationProvider, though the singleton
     * StationRepo requests it only once when it is built.
     */
    @Provides
    fun provideCacheableStationProvider(@ApplicationContext context: Context): ICacheableStationProvider {
        return CachedStationProvider(context)
    }

    @Provides
    fun provideRemoteStationProvider(): IStationProvider {
        return RemoteStationProvider()
    }

    /**
     * Combines cached and remote station sources with history, favorites and preference helpers;
     * those helpers are singletons, so the repo holds the same instances other consumers receive.
     */
    @Provides
    @Singleton
    fun provideStationRepo(
        @ApplicationContext context: Context,
        cachedStationProvider: ICacheableStationProvider,
        remoteStationProvider: IStationProvider,
        recentsManager: RecentsManager,
        mostPlayedManager: MostPlayedManager,
        favoritesManager: FavoritesManager,
        prefUtils: PrefUtils
    ): IStationRepo {
        return StationRepo(
            context,
            cachedStationProvider,
            remoteStationProvider,
            recentsManager,
            mostPlayedManager,
            favoritesManager,
            prefUtils
        )
    }

    /**
     * Like the station providers, both app-config providers are unscoped and are consumed by the
     * singleton AppConfigRepo below.
     */
    @Provides
    fun provideCacheableAppConfigProvider(@ApplicationContext context: Context): ICacheableAppConfigProvider {
        return CachedAppConfigProvider(context)
    }

    @Provides
    fun provideRemoteAppConfigProvider(): IAppConfigProvider {
        return RemoteAppConfigProvider()
    }

    /**
     * One shared app-config repository; the metadata manager, Thumbor and RatingUtils all read
     * config through this same instance.
     */
    @Provides
    @Singleton
    fun provideAppConfigRepo(
        cachedAppConfigProvider: ICacheableAppConfigProvider,
        remoteAppConfigProvider: IAppConfigProvider
    ): IAppConfigRepo {
        return AppConfigRepo(
            cachedAppConfigProvider,
            remoteAppConfigProvider
        )
    }

    @Provides
    @Singleton
    fun provideRecentsManager(@ApplicationContext context: Context): RecentsManager {
        return RecentsManager(context)
    }

    @Provides
    @Singleton
    fun provideMostPlayedManager(@ApplicationContext context: Context): MostPlayedManager {
        return MostPlayedManager(context)
    }

    @Provides
    @Singleton
    fun provideFavoritesManager(@ApplicationContext context: Context): FavoritesManager {
        return FavoritesManager(context)
    }

    @Provides
    @Singleton
    fun provideMetadataManager(
        appConfigRepo: IAppConfigRepo
    ): IMetadataManager {
        return MetadataManager(
            appConfigRepo
        )
    }

    /**
     * Receives the same singleton RecentsManager and MostPlayedManager instances that StationRepo
     * holds, plus the shared metadata manager and Thumbor client.
     */
    @Provides
    @Singleton
    fun providePlaybackManager(
        @ApplicationContext context: Context,
        recentsManager: RecentsManager,
        mostPlayedManager: MostPlayedManager,
        thumbor: Thumbor,
        metadataManager: IMetadataManager
    ): PlayBackManager {
        return PlayBackManager(
            context,
            recentsManager,
            mostPlayedManager,
            thumbor,
            metadataManager
        )
    }

    /**
     * latestConfig() is read synchronously when this singleton is first built, so a later config
     * with a different thumborURL does not change this instance.
     */
    @Provides
    @Singleton
    fun provideThumbor(
        appConfigRepo: IAppConfigRepo
    ): Thumbor {
        return Thumbor.create(
            appConfigRepo.latestConfig().thumborURL,
            "THUMBOR_SECURITY_KEY"
        )
    }

    @Provides
    @Singleton
    fun provideImageLoader(): ImageLoader {
        return GlideImageLoader()
    }

    @Provides
    @Singleton
    fun providePrefUtils(
        @ApplicationContext context: Context
    ): PrefUtils {
        return PrefUtils(
            context
        )
    }

    @Provides
    @Singleton
    fun provideInstallationManager(
        prefUtils: PrefUtils
    ): InstallationManager {
        return InstallationManager(
            prefUtils
        )
    }

    /**
     * PrefUtils is a singleton, so InstallationManager and RatingUtils work on the same preference
     * helper.
     */
    @Provides
    @Singleton
    fun provideRatingUtils(
        prefUtils: PrefUtils,
        appConfigRepo: IAppConfigRepo
    ): RatingUtils {
        return RatingUtils(
            prefUtils,
            appConfigRepo
        )
    }
}
