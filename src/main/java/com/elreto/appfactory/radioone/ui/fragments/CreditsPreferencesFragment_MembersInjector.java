/*
 * Injects the appConfigRepo field of a CreditsPreferencesFragment: injectMembers pulls one value
 * from the provider given at construction and passes it to a static setter that assigns it.
 */
package com.elreto.appfactory.radioone.ui.fragments;

import com.elreto.appfactory.radioone.data.appconfig.IAppConfigRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CreditsPreferencesFragment_MembersInjector implements MembersInjector<CreditsPreferencesFragment> {
  private final Provider<IAppConfigRepo> appConfigRepoProvider;

  public CreditsPreferencesFragment_MembersInjector(
      Provider<IAppConfigRepo> appConfigRepoProvider) {
    this.appConfigRepoProvider = appConfigRepoProvider;
  }

  public static MembersInjector<CreditsPreferencesFragment> create(
      Provider<IAppConfigRepo> appConfigRepoProvider) {
    return new CreditsPreferencesFragment_MembersInjector(appConfigRepoProvider);
  }

  @Override
  public void injectMembers(CreditsPreferencesFragment instance) {
    injectAppConfigRepo(instance, appConfigRepoProvider.get());
  }

  // Writes the field directly, so it needs package-level access; a null repository is stored as
  // is, with no check.
  public static void injectAppConfigRepo(CreditsPreferencesFragment instance,
      IAppConfigRepo appConfigRepo) {
    instance.appConfigRepo = appConfigRepo;
  }
}
