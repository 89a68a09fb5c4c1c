/*
 * Sets appConfigRepo and prefUtils on a SettingsPreferencesFragment: injectMembers draws one value
 * from each stored provider, repository first, and hands each to a static setter that writes the
 * field directly.
 */
package com.elreto.appfactory.radioone.ui.fragments;

import com.elreto.appfactory.radioone.data.appconfig.IAppConfigRepo;
import com.elreto.appfactory.radioone.utils.PrefUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingsPreferencesFragment_MembersInjector implements MembersInjector<SettingsPreferencesFragment> {
  private final Provider<IAppConfigRepo> appConfigRepoProvider;

  // Consulted on every injection; whether each fragment gets the same PrefUtils depends on the
  // provider's own scope.
  private final Provider<PrefUtils> prefUtilsProvider;

  public SettingsPreferencesFragment_MembersInjector(
      Provider<IAppConfigRepo> appConfigRepoProvider, Provider<PrefUtils> prefUtilsProvider) {
    this.appConfigRepoProvider = appConfigRepoProvider;
    this.prefUtilsProvider = prefUtilsProvider;
  }

  public static MembersInjector<SettingsPreferencesFragment> create(
      Provider<IAppConfigRepo> appConfigRepoProvider, Provider<PrefUtils> prefUtilsProvider) {
    return new SettingsPreferencesFragment_MembersInjector(appConfigRepoProvider, prefUtilsProvider);
  }

  @Override
  public void injectMembers(SettingsPreferencesFragment instance) {
    // The repository is fetched first, so a failure there means prefUtils is never requested.
    injectAppConfigRepo(instance, appConfigRepoProvider.get());
    injectPrefUtils(instance, prefUtilsProvider.get());
  }

  public static void injectAppConfigRepo(SettingsPreferencesFragment instance,
      IAppConfigRepo appConfigRepo) {
    instance.appConfigRepo = appConfigRepo;
  }

  public static void injectPrefUtils(SettingsPreferencesFragment instance, PrefUtils prefUtils) {
    instance.prefUtils = prefUtils;
  }
}
