/*
 * Fills the appConfigRepo, prefUtils and metadataManager fields of a RadioOneApplication.
 * injectMembers reads one value from each provider and stores it through the matching static
 * inject method. Those static methods can also be used alone to set one field.
 */
package com.elreto.appfactory.radioone;

import com.elreto.appfactory.radioone.data.appconfig.IAppConfigRepo;
import com.elreto.appfactory.radioone.metadata.IMetadataManager;
import com.elreto.appfactory.radioone.utils.PrefUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RadioOneApplication_MembersInjector implements MembersInjector<RadioOneApplication> {
  private final Provider<IAppConfigRepo> appConfigRepoProvider;

  private final Provider<PrefUtils> prefUtilsProvider;

  private final Provider<IMetadataManager> metadataManagerProvider;

  public RadioOneApplication_MembersInjector(Provider<IAppConfigRepo> appConfigRepoProvider,
      Provider<PrefUtils> prefUtilsProvider,
      Provider<IMetadataManager> metadataManagerProvider) {
    this.appConfigRepoProvider = appConfigRepoProvider;
    this.prefUtilsProvider = prefUtilsProvider;
    this.metadataManagerProvider = metadataManagerProvider;
  }

  public static MembersInjector<RadioOneApplication> create(
      Provider<IAppConfigRepo> appConfigRepoProvider, Provider<PrefUtils> prefUtilsProvider,
      Provider<IMetadataManager> metadataManagerProvider) {
    return new RadioOneApplication_MembersInjector(appConfigRepoProvider, prefUtilsProvider, metadataManagerProvider);
  }

  @Override
  public void injectMembers(RadioOneApplication instance) {
    // Assignment runs in this fixed order with one provider call per field. Until this runs, all
    // three fields remain unset.
    injectAppConfigRepo(instance, appConfigRepoProvider.get());
    injectPrefUtils(instance, prefUtilsProvider.get());
    injectMetadataManager(instance, metadataManagerProvider.get());
  }

  public static void injectAppConfigRepo(RadioOneApplication instance,
      IAppConfigRepo appConfigRepo) {
    // The field is assigned directly, so it must stay accessible from this package and must not be
    // private.
    instance.appConfigRepo = appConfigRepo;
  }

  public static void injectPrefUtils(RadioOneApplication instance, PrefUtils prefUtils) {
    instance.prefUtils = prefUtils;
  }

  public static void injectMetadataManager(RadioOneApplication instance,
      IMetadataManager metadataManager) {
    // The value is stored without a null check.
    instance.metadataManager = metadataManager;
  }
}
