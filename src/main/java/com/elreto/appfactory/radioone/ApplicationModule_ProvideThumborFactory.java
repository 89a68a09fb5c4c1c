/*
 * Supplies a Thumbor instance built by the module's provideThumbor from an IAppConfigRepo. The
 * repo is pulled from its provider on each get(), and the static provideThumbor calls the module
 * directly and refuses a null result.
 */
package com.elreto.appfactory.radioone;

import com.elreto.appfactory.radioone.data.appconfig.IAppConfigRepo;
import com.squareup.pollexor.Thumbor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideThumborFactory implements Factory<Thumbor> {
  private final ApplicationModule module;

  private final Provider<IAppConfigRepo> appConfigRepoProvider;

  public ApplicationModule_ProvideThumborFactory(ApplicationModule module,
      Provider<IAppConfigRepo> appConfigRepoProvider) {
    this.module = module;
    this.appConfigRepoProvider = appConfigRepoProvider;
  }

  @Override
  public Thumbor get() {
    // The IAppConfigRepo is fetched on every call, so a new Thumbor reflects whatever repo the
    // provider currently yields.
    return provideThumbor(module, appConfigRepoProvider.get());
  }

  public static ApplicationModule_ProvideThumborFactory create(ApplicationModule module,
      Provider<IAppConfigRepo> appConfigRepoProvider) {
    return new ApplicationModule_ProvideThumborFactory(module, appConfigRepoProvider);
  }

  public static Thumbor provideThumbor(ApplicationModule instance, IAppConfigRepo appConfigRepo) {
    // A null Thumbor from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideThumbor(appConfigRepo),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
