/*
 * Supplies a RatingUtils by reading a PrefUtils and an IAppConfigRepo from their providers on each
 * get() and passing both to the module's provideRatingUtils. The static create builds the factory,
 * and the static provideRatingUtils runs the module method directly without a factory instance,
 * refusing a null result.
 */
package com.elreto.appfactory.radioone;

import com.elreto.appfactory.radioone.data.appconfig.IAppConfigRepo;
import com.elreto.appfactory.radioone.utils.PrefUtils;
import com.elreto.appfactory.radioone.utils.RatingUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideRatingUtilsFactory implements Factory<RatingUtils> {
  private final ApplicationModule module;

  private final Provider<PrefUtils> prefUtilsProvider;

  private final Provider<IAppConfigRepo> appConfigRepoProvider;

  public ApplicationModule_ProvideRatingUtilsFactory(ApplicationModule module,
      Provider<PrefUtils> prefUtilsProvider, Provider<IAppConfigRepo> appConfigRepoProvider) {
    this.module = module;
    this.prefUtilsProvider = prefUtilsProvider;
    this.appConfigRepoProvider = appConfigRepoProvider;
  }

  @Override
  public RatingUtils get() {
    // Both providers are read again on every call, so whether the same PrefUtils and
    // IAppConfigRepo come back depends on how those providers are scoped.
    return provideRatingUtils(module, prefUtilsProvider.get(), appConfigRepoProvider.get());
  }

  public static ApplicationModule_ProvideRatingUtilsFactory create(ApplicationModule module,
      Provider<PrefUtils> prefUtilsProvider, Provider<IAppConfigRepo> appConfigRepoProvider) {
    return new ApplicationModule_ProvideRatingUtilsFactory(module, prefUtilsProvider, appConfigRepoProvider);
  }

  public static RatingUtils provideRatingUtils(ApplicationModule instance, PrefUtils prefUtils,
      IAppConfigRepo appConfigRepo) {
    // If the module returns null this throws NullPointerException with the given message, so
    // callers never receive a null RatingUtils.
    return Preconditions.checkNotNull(instance.provideRatingUtils(prefUtils, appConfigRepo),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
