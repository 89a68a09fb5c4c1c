/*
 * Fills four dependency fields of a HomeActivity from providers held since construction.
 * injectMembers calls get() on each provider and hands the result to a static setter that writes
 * the matching field directly, so those fields cannot be private and must be reachable from this
 * package. The static setters can also be called alone to set one field without touching the
 * others.
 */
package com.elreto.appfactory.radioone.ui;

import com.elreto.appfactory.radioone.data.appconfig.IAppConfigRepo;
import com.elreto.appfactory.radioone.data.station.IStationRepo;
import com.elreto.appfactory.radioone.playback.PlayBackManager;
import com.elreto.appfactory.radioone.utils.PrefUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  // Asked for a value on every injectMembers call, not once at construction; whether the same
  // repository comes back each time is up to the provider.
  private final Provider<IStationRepo> stationRepoProvider;

  private final Provider<IAppConfigRepo> appConfigRepoProvider;

  private final Provider<PlayBackManager> playBackManagerProvider;

  private final Provider<PrefUtils> prefUtilsProvider;

  public HomeActivity_MembersInjector(Provider<IStationRepo> stationRepoProvider,
      Provider<IAppConfigRepo> appConfigRepoProvider,
      Provider<PlayBackManager> playBackManagerProvider, Provider<PrefUtils> prefUtilsProvider) {
    this.stationRepoProvider = stationRepoProvider;
    this.appConfigRepoProvider = appConfigRepoProvider;
    this.playBackManagerProvider = playBackManagerProvider;
    this.prefUtilsProvider = prefUtilsProvider;
  }

  // Same as the constructor but typed as MembersInjector.
  public static MembersInjector<HomeActivity> create(
      Provider<IStationRepo> stationRepoProvider, Provider<IAppConfigRepo> appConfigRepoProvider,
      Provider<PlayBackManager> playBackManagerProvider, Provider<PrefUtils> prefUtilsProvider) {
    return new HomeActivity_MembersInjector(stationRepoProvider, appConfigRepoProvider, playBackManagerProvider, prefUtilsProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // Fields are filled in this order; if a provider throws, earlier fields stay set and later
    // ones stay untouched.
    injectStationRepo(instance, stationRepoProvider.get());
    injectAppConfigRepo(instance, appConfigRepoProvider.get());
    injectPlayBackManager(instance, playBackManagerProvider.get());
    injectPrefUtils(instance, prefUtilsProvider.get());
  }

  public static void injectStationRepo(HomeActivity instance, IStationRepo stationRepo) {
    instance.stationRepo = stationRepo;
  }

  public static void injectAppConfigRepo(HomeActivity instance, IAppConfigRepo appConfigRepo) {
    instance.appConfigRepo = appConfigRepo;
  }

  public static void injectPlayBackManager(HomeActivity instance,
      PlayBackManager playBackManager) {
    instance.playBackManager = playBackManager;
  }

  public static void injectPrefUtils(HomeActivity instance, PrefUtils prefUtils) {
    instance.prefUtils = prefUtils;
  }
}
