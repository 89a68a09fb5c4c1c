/*
 * Assigns five dependencies of a MusicService, each drawn from its own javax.inject Provider.
 * create() or the constructor stores the providers. injectMembers() then calls get() on each one
 * and passes the result to a matching static setter, in this order: metadata manager, playback
 * manager, station repo, app config repo and prefs. The static setters write the service's fields
 * directly, so those fields must stay visible from this package. Each setter can also be called on
 * its own to set a single dependency.
 */
package com.elreto.appfactory.radioone.playback;

import com.elreto.appfactory.radioone.data.appconfig.IAppConfigRepo;
import com.elreto.appfactory.radioone.data.station.IStationRepo;
import com.elreto.appfactory.radioone.metadata.IMetadataManager;
import com.elreto.appfactory.radioone.utils.PrefUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MusicService_MembersInjector implements MembersInjector<MusicService> {
  /**
   * The providers are stored but not resolved here; their get() runs only when injectMembers()
   * runs.
   */
  private final Provider<IMetadataManager> metadataManagerProvider;

  private final Provider<PlayBackManager> playBackManagerProvider;

  private final Provider<IStationRepo> stationRepoProvider;

  private final Provider<IAppConfigRepo> appConfigRepoProvider;

  private final Provider<PrefUtils> prefUtilsProvider;

  public MusicService_MembersInjector(Provider<IMetadataManager> metadataManagerProvider,
      Provider<PlayBackManager> playBackManagerProvider,
      Provider<IStationRepo> stationRepoProvider, Provider<IAppConfigRepo> appConfigRepoProvider,
      Provider<PrefUtils> prefUtilsProvider) {
    this.metadataManagerProvider = metadataManagerProvider;
    this.playBackManagerProvider = playBackManagerProvider;
    this.stationRepoProvider = stationRepoProvider;
    this.appConfigRepoProvider = appConfigRepoProvider;
    this.prefUtilsProvider = prefUtilsProvider;
  }

  public static MembersInjector<MusicService> create(
      Provider<IMetadataManager> metadataManagerProvider,
      Provider<PlayBackManager> playBackManagerProvider,
      Provider<IStationRepo> stationRepoProvider, Provider<IAppConfigRepo> appConfigRepoProvider,
      Provider<PrefUtils> prefUtilsProvider) {
    return new MusicService_MembersInjector(metadataManagerProvider, playBackManagerProvider, stationRepoProvider, appConfigRepoProvider, prefUtilsProvider);
  }

  @Override
  public void injectMembers(MusicService instance) {
    // get() is called on every injection, so whether two services share one instance depends on
    // how each provider is scoped.
    injectMetadataManager(instance, metadataManagerProvider.get());
    injectPlayBackManager(instance, playBackManagerProvider.get());
    injectStationRepo(instance, stationRepoProvider.get());
    injectAppConfigRepo(instance, appConfigRepoProvider.get());
    injectPrefUtils(instance, prefUtilsProvider.get());
  }

  public static void injectMetadataManager(MusicService instance,
      IMetadataManager metadataManager) {
    // This is a plain field write with no null check, so a null argument leaves the field null.
    instance.metadataManager = metadataManager;
  }

  public static void injectPlayBackManager(MusicService instance,
      PlayBackManager playBackManager) {
    instance.playBackManager = playBackManager;
  }

  public static void injectStationRepo(MusicService instance, IStationRepo stationRepo) {
    instance.stationRepo = stationRepo;
  }

  public static void injectAppConfigRepo(MusicService instance, IAppConfigRepo appConfigRepo) {
    instance.appConfigRepo = appConfigRepo;
  }

  public static void injectPrefUtils(MusicService instance, PrefUtils prefUtils) {
    // All five fields are set only once injectMembers() returns, and none of the setters checks
    // the others.
    instance.prefUtils = prefUtils;
  }
}
