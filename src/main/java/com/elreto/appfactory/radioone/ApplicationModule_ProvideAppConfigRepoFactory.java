/*
 * Supplies an IAppConfigRepo to Dagger's Factory contract by handing a cacheable config provider
 * and a remote config provider to ApplicationModule.provideAppConfigRepo. get() pulls both inputs
 * from their Provider fields at call time and passes them to the static provideAppConfigRepo,
 * which refuses a null result. The static create and provideAppConfigRepo let a caller build the
 * factory, or call the module method directly, without going through get().
 */
package com.elreto.appfactory.radioone;

import com.elreto.appfactory.radioone.data.appconfig.IAppConfigProvider;
import com.elreto.appfactory.radioone.data.appconfig.IAppConfigRepo;
import com.elreto.appfactory.radioone.data.appconfig.ICacheableAppConfigProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAppConfigRepoFactory
    implements Factory<IAppConfigRepo> {
  private final ApplicationModule module;

  private final Provider<ICacheableAppConfigProvider> cachedAppConfigProvider;

  private final Provider<IAppConfigProvider> remoteAppConfigProvider;

  public ApplicationModule_ProvideAppConfigRepoFactory(
      ApplicationModule module,
      Provider<ICacheableAppConfigProvider> cachedAppConfigProvider,
      Provider<IAppConfigProvider> remoteAppConfigProvider) {
    this.module = module;
    this.cachedAppConfigProvider = cachedAppConfigProvider;
    this.remoteAppConfigProvider = remoteAppConfigProvider;
  }

  @Override
  public IAppConfigRepo get() {
    // Both providers are asked again on every call, so whether the repo or its inputs are shared
    // comes from how those providers and the module scope them.
    return provideAppConfigRepo(module, cachedAppConfigProvider.get(), remoteAppConfigProvider.get());
  }

  public static ApplicationModule_ProvideAppConfigRepoFactory create(
      ApplicationModule module,
      Provider<ICacheableAppConfigProvider> cachedAppConfigProvider,
      Provider<IAppConfigProvider> remoteAppConfigProvider) {
    return new ApplicationModule_ProvideAppConfigRepoFactory(module, cachedAppConfigProvider, remoteAppConfigProvider);
  }

  public static IAppConfigRepo provideAppConfigRepo(
      ApplicationModule module,
      ICacheableAppConfigProvider cachedAppConfigProvider,
      IAppConfigProvider remoteAppConfigProvider) {
    // A null from the module method throws NullPointerException with this message, so dependents
    // never receive a null repo.
    return Preconditions.checkNotNull(module.provideAppConfigRepo(cachedAppConfigProvider, remoteAppConfigProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
