/*
 * Supplies an ICacheableAppConfigProvider to Dagger's Factory contract by passing a Context to
 * ApplicationModule.provideCacheableAppConfigProvider. get() resolves the Context through its
 * Provider on each call and delegates to the static method, which also serves callers that already
 * hold a Context.
 */
package com.elreto.appfactory.radioone;

import android.content.Context;

import com.elreto.appfactory.radioone.data.appconfig.ICacheableAppConfigProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideCacheableAppConfigProviderFactory
    implements Factory<ICacheableAppConfigProvider> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideCacheableAppConfigProviderFactory(
      ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ICacheableAppConfigProvider get() {
    // The Context is fetched fresh per call rather than stored.
    return provideCacheableAppConfigProvider(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideCacheableAppConfigProviderFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideCacheableAppConfigProviderFactory(module, contextProvider);
  }

  public static ICacheableAppConfigProvider provideCacheableAppConfigProvider(
      ApplicationModule module, Context context) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(module.provideCacheableAppConfigProvider(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
