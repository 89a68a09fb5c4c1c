/*
 * Supplies an ICacheableStationProvider to Dagger's Factory contract by passing a Context to
 * ApplicationModule.provideCacheableStationProvider. get() resolves the Context from its Provider
 * each time and delegates to the static method, which callers holding a Context can use directly.
 */
package com.elreto.appfactory.radioone;

import android.content.Context;

import com.elreto.appfactory.radioone.data.station.ICacheableStationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideCacheableStationProviderFactory
    implements Factory<ICacheableStationProvider> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideCacheableStationProviderFactory(
      ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ICacheableStationProvider get() {
    // No instance is cached here, so each call runs the module method again.
    return provideCacheableStationProvider(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideCacheableStationProviderFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideCacheableStationProviderFactory(module, contextProvider);
  }

  public static ICacheableStationProvider provideCacheableStationProvider(
      ApplicationModule module, Context context) {
    // A null result from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideCacheableStationProvider(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
