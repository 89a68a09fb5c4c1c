/*
 * Gives an AppInfoPreferencesFragment its appConfigRepo: each injectMembers call takes a value
 * from the held provider and hands it to the static setter, which writes the field directly.
 */
package com.elreto.appfactory.radioone.ui.fragments;

import com.elreto.appfactory.radioone.data.appconfig.IAppConfigRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppInfoPreferencesFragment_MembersInjector implements MembersInjector<AppInfoPreferencesFragment> {
  // Queried anew on every injection rather than once, so the provider decides whether fragments
  // share one repository.
  private final Provider<IAppConfigRepo> appConfigRepoProvider;

  public AppInfoPreferencesFragment_MembersInjector(
      Provider<IAppConfigRepo> appConfigRepoProvider) {
    this.appConfigRepoProvider = appConfigRepoProvider;
  }

  public static MembersInjector<AppInfoPreferencesFragment> create(
      Provider<IAppConfigRepo> appConfigRepoProvider) {
    return new AppInfoPreferencesFragment_MembersInjector(appConfigRepoProvider);
  }

  @Override
  public void injectMembers(AppInfoPreferencesFragment instance) {
    injectAppConfigRepo(instance, appConfigRepoProvider.get());
  }

  public static void injectAppConfigRepo(AppInfoPreferencesFragment instance,
      IAppConfigRepo appConfigRepo) {
    instance.appConfigRepo = appConfigRepo;
  }
}
