/*
 * Supplies an IMetadataManager to Dagger's Factory contract by passing an IAppConfigRepo to
 * ApplicationModule.provideMetadataManager. get() resolves the repo on each call and delegates to
 * the static method, which also accepts a repo supplied directly.
 */
package com.elreto.appfactory.radioone;

import com.elreto.appfactory.radioone.data.appconfig.IAppConfigRepo;
import com.elreto.appfactory.radioone.metadata.IMetadataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideMetadataManagerFactory
    implements Factory<IMetadataManager> {
  private final ApplicationModule module;

  private final Provider<IAppConfigRepo> appConfigRepoProvider;

  public ApplicationModule_ProvideMetadataManagerFactory(
      ApplicationModule module, Provider<IAppConfigRepo> appConfigRepoProvider) {
    this.module = module;
    this.appConfigRepoProvider = appConfigRepoProvider;
  }

  @Override
  public IMetadataManager get() {
    // ApplicationModule_ProvideAppConfigRepoFactory in this document is one Factory that yields
    // IAppConfigRepo, built from cacheable and remote config providers.
    return provideMetadataManager(module, appConfigRepoProvider.get());
  }

  public static ApplicationModule_ProvideMetadataManagerFactory create(
      ApplicationModule module, Provider<IAppConfigRepo> appConfigRepoProvider) {
    return new ApplicationModule_ProvideMetadataManagerFactory(module, appConfigRepoProvider);
  }

  public static IMetadataManager provideMetadataManager(ApplicationModule module,
      IAppConfigRepo appConfigRepo) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideMetadataManager(appConfigRepo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
