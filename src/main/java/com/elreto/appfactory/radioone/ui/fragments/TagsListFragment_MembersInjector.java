/*
 * Fills a TagsListFragment's five dependency fields from Providers: image loader, Thumbor, station
 * repo, app config repo and installation manager. The providers are kept from construction onward.
 * Each injectMembers call fetches a value from every provider and routes it through a static
 * setter that writes the fragment's field directly. The setters are stateless and usable on their
 * own with a ready value.
 */
package com.elreto.appfactory.radioone.ui.fragments;

import com.elreto.appfactory.radioone.data.appconfig.IAppConfigRepo;
import com.elreto.appfactory.radioone.data.station.IStationRepo;
import com.elreto.appfactory.radioone.utils.ImageLoader;
import com.elreto.appfactory.radioone.utils.InstallationManager;
import com.squareup.pollexor.Thumbor;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Keeps only providers and no fragment, so the same injector can fill many TagsListFragment
 * instances.
 */
public final class TagsListFragment_MembersInjector implements MembersInjector<TagsListFragment> {
  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<Thumbor> thumborProvider;

  private final Provider<IStationRepo> stationRepoProvider;

  private final Provider<IAppConfigRepo> appConfigRepoProvider;

  private final Provider<InstallationManager> installationManagerProvider;

  /**
   * Arguments are stored as given with no null check. A null provider fails with a
   * NullPointerException on the first injectMembers call.
   */
  public TagsListFragment_MembersInjector(Provider<ImageLoader> imageLoaderProvider,
      Provider<Thumbor> thumborProvider, Provider<IStationRepo> stationRepoProvider,
      Provider<IAppConfigRepo> appConfigRepoProvider,
      Provider<InstallationManager> installationManagerProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.thumborProvider = thumborProvider;
    this.stationRepoProvider = stationRepoProvider;
    this.appConfigRepoProvider = appConfigRepoProvider;
    this.installationManagerProvider = installationManagerProvider;
  }

  /**
   * Only delegates to the constructor and returns the interface type.
   */
  public static MembersInjector<TagsListFragment> create(Provider<ImageLoader> imageLoaderProvider,
      Provider<Thumbor> thumborProvider, Provider<IStationRepo> stationRepoProvider,
      Provider<IAppConfigRepo> appConfigRepoProvider,
      Provider<InstallationManager> installationManagerProvider) {
    return new TagsListFragment_MembersInjector(imageLoaderProvider, thumborProvider, stationRepoProvider, appConfigRepoProvider, installationManagerProvider);
  }

  /**
   * get() is called once per provider per fragment, in the order listed. Whether two fragments
   * receive the same object depends on each provider. If one get() throws, fields already assigned
   * remain and later ones are left as they were.
   */
  @Override
  public void injectMembers(TagsListFragment instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
    injectThumbor(instance, thumborProvider.get());
    injectStationRepo(instance, stationRepoProvider.get());
    injectAppConfigRepo(instance, appConfigRepoProvider.get());
    injectInstallationManager(instance, installationManagerProvider.get());
  }

  /**
   * Writes the field directly, so the field cannot be private. A null value is stored unchanged.
   */
  public static void injectImageLoader(TagsListFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectThumbor(TagsListFragment instance, Thumbor thumbor) {
    instance.thumbor = thumbor;
  }

  public static void injectStationRepo(TagsListFragment instance, IStationRepo stationRepo) {
    instance.stationRepo = stationRepo;
  }

  public static void injectAppConfigRepo(TagsListFragment instance, IAppConfigRepo appConfigRepo) {
    instance.appConfigRepo = appConfigRepo;
  }

  /**
   * The last field filled by injectMembers, so it is the one left unset if any earlier provider
   * throws.
   */
  public static void injectInstallationManager(TagsListFragment instance,
      InstallationManager installationManager) {
    instance.installationManager = installationManager;
  }
}
