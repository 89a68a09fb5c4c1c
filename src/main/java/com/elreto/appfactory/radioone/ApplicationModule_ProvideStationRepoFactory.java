/*
 * Assembles an IStationRepo from seven collaborators: a Context, a cacheable and a remote station
 * provider, the recents, most-played and favorites managers, and PrefUtils. Each get() reads every
 * provider once and passes the values, in constructor order, to the module's provideStationRepo.
 * The static create mirrors the constructor, and the static provideStationRepo calls the module
 * directly and rejects a null result.
 */
package com.elreto.appfactory.radioone;

import android.content.Context;

import com.elreto.appfactory.radioone.data.station.ICacheableStationProvider;
import com.elreto.appfactory.radioone.data.station.IStationProvider;
import com.elreto.appfactory.radioone.data.station.IStationRepo;
import com.elreto.appfactory.radioone.utils.FavoritesManager;
import com.elreto.appfactory.radioone.utils.MostPlayedManager;
import com.elreto.appfactory.radioone.utils.PrefUtils;
import com.elreto.appfactory.radioone.utils.RecentsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideStationRepoFactory implements Factory<IStationRepo> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  /**
   * Holds the cacheable source, which reaches the module as its cachedStationProvider argument,
   * apart from the remote source below.
   */
  private final Provider<ICacheableStationProvider> cachedStationProvider;

  /**
   * Holds the network-backed IStationProvider, passed to the module in the third position, after
   * the cacheable one.
   */
  private final Provider<IStationProvider> remoteStationProvider;

  private final Provider<RecentsManager> recentsManagerProvider;

  private final Provider<MostPlayedManager> mostPlayedManagerProvider;

  private final Provider<FavoritesManager> favoritesManagerProvider;

  private final Provider<PrefUtils> prefUtilsProvider;

  public ApplicationModule_ProvideStationRepoFactory(ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<ICacheableStationProvider> cachedStationProvider,
      Provider<IStationProvider> remoteStationProvider,
      Provider<RecentsManager> recentsManagerProvider,
      Provider<MostPlayedManager> mostPlayedManagerProvider,
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<PrefUtils> prefUtilsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cachedStationProvider = cachedStationProvider;
    this.remoteStationProvider = remoteStationProvider;
    this.recentsManagerProvider = recentsManagerProvider;
    this.mostPlayedManagerProvider = mostPlayedManagerProvider;
    this.favoritesManagerProvider = favoritesManagerProvider;
    this.prefUtilsProvider = prefUtilsProvider;
  }

  @Override
  public IStationRepo get() {
    // The providers are read left to right, one call each, so any creation side effects happen in
    // this order. The two station providers have different types, so the compiler rejects a swap
    // between them, and the three managers are also distinct types.
    return provideStationRepo(module, contextProvider.get(), cachedStationProvider.get(), remoteStationProvider.get(), recentsManagerProvider.get(), mostPlayedManagerProvider.get(), favoritesManagerProvider.get(), prefUtilsProvider.get());
  }

  public static ApplicationModule_ProvideStationRepoFactory create(ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<ICacheableStationProvider> cachedStationProvider,
      Provider<IStationProvider> remoteStationProvider,
      Provider<RecentsManager> recentsManagerProvider,
      Provider<MostPlayedManager> mostPlayedManagerProvider,
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<PrefUtils> prefUtilsProvider) {
    // The argument order must match the constructor exactly. Several parameters are Provider
    // types, so a mismatch may only fail to compile if the element types differ.
    return new ApplicationModule_ProvideStationRepoFactory(module, contextProvider, cachedStationProvider, remoteStationProvider, recentsManagerProvider, mostPlayedManagerProvider, favoritesManagerProvider, prefUtilsProvider);
  }

  public static IStationRepo provideStationRepo(ApplicationModule instance, Context context,
      ICacheableStationProvider cachedStationProvider, IStationProvider remoteStationProvider,
      RecentsManager recentsManager, MostPlayedManager mostPlayedManager,
      FavoritesManager favoritesManager, PrefUtils prefUtils) {
    // Throws NullPointerException with this message if the module returns null, so an IStationRepo
    // obtained here is never null.
    return Preconditions.checkNotNull(instance.provideStationRepo(context, cachedStationProvider, remoteStationProvider, recentsManager, mostPlayedManager, favoritesManager, prefUtils),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
