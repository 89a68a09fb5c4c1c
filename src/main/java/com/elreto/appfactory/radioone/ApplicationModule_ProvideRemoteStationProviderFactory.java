/*
 * Supplies the module's remote IStationProvider. It takes no other inputs, and get() delegates to
 * the static provideRemoteStationProvider, which calls the module and refuses a null result.
 */
package com.elreto.appfactory.radioone;

import com.elreto.appfactory.radioone.data.station.IStationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideRemoteStationProviderFactory implements Factory<IStationProvider> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideRemoteStationProviderFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public IStationProvider get() {
    return provideRemoteStationProvider(module);
  }

  public static ApplicationModule_ProvideRemoteStationProviderFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideRemoteStationProviderFactory(module);
  }

  public static IStationProvider provideRemoteStationProvider(ApplicationModule instance) {
    // A null from the module method surfaces here as a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRemoteStationProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
