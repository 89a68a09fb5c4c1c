/*
 * Fills the appConfigRepo, prefUtils and installationManager fields of a HomeFragment.
 * injectMembers pulls one value from each provider and assigns it through the matching static
 * inject method. The static methods can also be called on their own to set a single field.
 */
package com.elreto.appfactory.radioone;

import com.elreto.appfactory.radioone.data.appconfig.IAppConfigRepo;
import com.elreto.appfactory.radioone.utils.InstallationManager;
import com.elreto.appfactory.radioone.utils.PrefUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<IAppConfigRepo> appConfigRepoProvider;

  private final Provider<PrefUtils> prefUtilsProvider;

  private final Provider<InstallationManager> installationManagerProvider;

  public HomeFragment_MembersInjector(Provider<IAppConfigRepo> appConfigRepoProvider,
      Provider<PrefUtils> prefUtilsProvider, Provider<InstallationManager> installationManagerProvider) {
    this.appConfigRepoProvider = appConfigRepoProvider;
    this.prefUtilsProvider = prefUtilsProvider;
    this.installationManagerProvider = installationManagerProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<IAppConfigRepo> appConfigRepoProvider, Provider<PrefUtils> prefUtilsProvider,
      Provider<InstallationManager> installationManagerProvider) {
    return new HomeFragment_MembersInjector(appConfigRepoProvider, prefUtilsProvider, installationManagerProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // The fields are set in this fixed order, and each provider is called once per injection.
    injectAppConfigRepo(instance, appConfigRepoProvider.get());
    injectPrefUtils(instance, prefUtilsProvider.get());
    injectInstallationManager(instance, installationManagerProvider.get());
  }

  public static void injectAppConfigRepo(HomeFragment instance, IAppConfigRepo appConfigRepo) {
    // This writes the field directly, so the field on HomeFragment must stay visible to this
    // package and must not be private.
    instance.appConfigRepo = appConfigRepo;
  }

  public static void injectPrefUtils(HomeFragment instance, PrefUtils prefUtils) {
    instance.prefUtils = prefUtils;
  }

  public static void injectInstallationManager(HomeFragment instance,
      InstallationManager installationManager) {
    // No null check is made, so a null from the provider is stored as is.
    instance.installationManager = installationManager;
  }
}
