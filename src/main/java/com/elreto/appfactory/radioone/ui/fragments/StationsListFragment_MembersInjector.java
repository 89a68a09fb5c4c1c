/*
 * Fills the dependency fields of a StationsListFragment from eight Providers. The constructor or
 * create captures the providers once. Each later injectMembers call asks every provider for a
 * value and passes it to a matching static setter, which writes it straight into the fragment's
 * field. The setters hold no state, so they can also be called alone to put a ready value into one
 * field.
 */
package com.elreto.appfactory.radioone.ui.fragments;

import com.elreto.appfactory.radioone.data.station.IStationRepo;
import com.elreto.appfactory.radioone.metadata.IMetadataManager;
import com.elreto.appfactory.radioone.playback.PlayBackManager;
import com.elreto.appfactory.radioone.utils.FavoritesManager;
import com.elreto.appfactory.radioone.utils.ImageLoader;
import com.elreto.appfactory.radioone.utils.PrefUtils;
import com.elreto.appfactory.radioone.utils.RatingUtils;
import com.squareup.pollexor.Thumbor;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Keeps only providers and never a fragment, so one instance can inject any number of fragments.
 */
public final class StationsListFragment_MembersInjector implements MembersInjector<StationsListFragment> {
  /**
   * Set once in the constructor. get() is called again for every fragment injected, so whether
   * fragments share one object depends on the provider.
   */
  private final Provider<FavoritesManager> favoritesManagerProvider;

  private final Provider<IStationRepo> stationRepoProvider;

  private final Provider<IMetadataManager> metadataManagerProvider;

  private final Provider<PlayBackManager> playBackManagerProvider;

  private final Provider<Thumbor> thumborProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<PrefUtils> prefUtilsProvider;

  private final Provider<RatingUtils> ratingUtilsProvider;

  /**
   * No argument is checked for null. A null provider fails only later, with a NullPointerException
   * when injectMembers calls get() on it.
   */
  public StationsListFragment_MembersInjector(
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<IStationRepo> stationRepoProvider, Provider<IMetadataManager> metadataManagerProvider,
      Provider<PlayBackManager> playBackManagerProvider, Provider<Thumbor> thumborProvider,
      Provider<ImageLoader> imageLoaderProvider, Provider<PrefUtils> prefUtilsProvider,
      Provider<RatingUtils> ratingUtilsProvider) {
    this.favoritesManagerProvider = favoritesManagerProvider;
    this.stationRepoProvider = stationRepoProvider;
    this.metadataManagerProvider = metadataManagerProvider;
    this.playBackManagerProvider = playBackManagerProvider;
    this.thumborProvider = thumborProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.prefUtilsProvider = prefUtilsProvider;
    this.ratingUtilsProvider = ratingUtilsProvider;
  }

  /**
   * Does the same as the constructor but returns the MembersInjector interface type, so callers
   * need not name this concrete class.
   */
  public static MembersInjector<StationsListFragment> create(
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<IStationRepo> stationRepoProvider, Provider<IMetadataManager> metadataManagerProvider,
      Provider<PlayBackManager> playBackManagerProvider, Provider<Thumbor> thumborProvider,
      Provider<ImageLoader> imageLoaderProvider, Provider<PrefUtils> prefUtilsProvider,
      Provider<RatingUtils> ratingUtilsProvider) {
    return new StationsListFragment_MembersInjector(favoritesManagerProvider, stationRepoProvider, metadataManagerProvider, playBackManagerProvider, thumborProvider, imageLoaderProvider, prefUtilsProvider, ratingUtilsProvider);
  }

  /**
   * Providers are asked in a fixed order and each value is assigned at once. If a get() throws,
   * the fields already set stay set and the rest keep their old values. A null instance throws
   * inside injectFavoritesManager, after favoritesManagerProvider.get() has already run.
   */
  @Override
  public void injectMembers(StationsListFragment instance) {
    injectFavoritesManager(instance, favoritesManagerProvider.get());
    injectStationRepo(instance, stationRepoProvider.get());
    injectMetadataManager(instance, metadataManagerProvider.get());
    injectPlayBackManager(instance, playBackManagerProvider.get());
    injectThumbor(instance, thumborProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectPrefUtils(instance, prefUtilsProvider.get());
    injectRatingUtils(instance, ratingUtilsProvider.get());
  }

  /**
   * The field is assigned from this class, so it cannot be private. A null value is stored as
   * given.
   */
  public static void injectFavoritesManager(StationsListFragment instance,
      FavoritesManager favoritesManager) {
    instance.favoritesManager = favoritesManager;
  }

  public static void injectStationRepo(StationsListFragment instance, IStationRepo stationRepo) {
    instance.stationRepo = stationRepo;
  }

  public static void injectMetadataManager(StationsListFragment instance,
      IMetadataManager metadataManager) {
    instance.metadataManager = metadataManager;
  }

  public static void injectPlayBackManager(StationsListFragment instance,
      PlayBackManager playBackManager) {
    instance.playBackManager = playBackManager;
  }

  public static void injectThumbor(StationsListFragment instance, Thumbor thumbor) {
    instance.thumbor = thumbor;
  }

  public static void injectImageLoader(StationsListFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectPrefUtils(StationsListFragment instance, PrefUtils prefUtils) {
    instance.prefUtils = prefUtils;
  }

  public static void injectRatingUtils(StationsListFragment instance, RatingUtils ratingUtils) {
    instance.ratingUtils = ratingUtils;
  }
}
