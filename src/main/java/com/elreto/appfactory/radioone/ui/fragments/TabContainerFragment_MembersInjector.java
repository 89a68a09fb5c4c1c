/*
 * Fills a TabContainerFragment's app config repo, PrefUtils and PlayBackManager fields from three
 * Providers held by this injector. injectMembers pulls one value from each provider and passes it
 * to a static setter that assigns the field directly.
 */
package com.elreto.appfactory.radioone.ui.fragments;

import com.elreto.appfactory.radioone.data.appconfig.IAppConfigRepo;
import com.elreto.appfactory.radioone.playback.PlayBackManager;
import com.elreto.appfactory.radioone.utils.PrefUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabContainerFragment_MembersInjector implements MembersInjector<TabContainerFragment> {
  private final Provider<IAppConfigRepo> appConfigRepoProvider;

  private final Provider<PrefUtils> prefUtilsProvider;

  private final Provider<PlayBackManager> playBackManagerProvider;

  /**
   * Providers are stored unchecked, so a null one surfaces only when injectMembers calls get() on
   * it.
   */
  public TabContainerFragment_MembersInjector(Provider<IAppConfigRepo> appConfigRepoProvider,
      Provider<PrefUtils> prefUtilsProvider, Provider<PlayBackManager> playBackManagerProvider) {
    this.appConfigRepoProvider = appConfigRepoProvider;
    this.prefUtilsProvider = prefUtilsProvider;
    this.playBackManagerProvider = playBackManagerProvider;
  }

  public static MembersInjector<TabContainerFragment> create(
      Provider<IAppConfigRepo> appConfigRepoProvider, Provider<PrefUtils> prefUtilsProvider,
      Provider<PlayBackManager> playBackManagerProvider) {
    return new TabContainerFragment_MembersInjector(appConfigRepoProvider, prefUtilsProvider, playBackManagerProvider);
  }

  /**
   * Assigns in declaration order. A provider that throws leaves the earlier fields set and the
   * later ones untouched.
   */
  @Override
  public void injectMembers(TabContainerFragment instance) {
    injectAppConfigRepo(instance, appConfigRepoProvider.get());
    injectPrefUtils(instance, prefUtilsProvider.get());
    injectPlayBackManager(instance, playBackManagerProvider.get());
  }

  /**
   * Plain field writes with no null check. Each can be called alone to set one field without any
   * provider.
   */
  public static void injectAppConfigRepo(TabContainerFragment instance,
      IAppConfigRepo appConfigRepo) {
    instance.appConfigRepo = appConfigRepo;
  }

  public static void injectPrefUtils(TabContainerFragment instance, PrefUtils prefUtils) {
    instance.prefUtils = prefUtils;
  }

  public static void injectPlayBackManager(TabContainerFragment instance,
      PlayBackManager playBackManager) {
    instance.playBackManager = playBackManager;
  }
}
