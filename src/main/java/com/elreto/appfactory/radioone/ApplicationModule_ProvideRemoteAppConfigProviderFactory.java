/*
 * Supplies the module's remote IAppConfigProvider. It has no inputs, so get() just delegates to
 * the static provideRemoteAppConfigProvider, which calls the module and rejects a null result.
 */
package com.elreto.appfactory.radioone;

import com.elreto.appfactory.radioone.data.appconfig.IAppConfigProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideRemoteAppConfigProviderFactory implements Factory<IAppConfigProvider> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideRemoteAppConfigProviderFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public IAppConfigProvider get() {
    return provideRemoteAppConfigProvider(module);
  }

  public static ApplicationModule_ProvideRemoteAppConfigProviderFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideRemoteAppConfigProviderFactory(module);
  }

  public static IAppConfigProvider provideRemoteAppConfigProvider(ApplicationModule instance) {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideRemoteAppConfigProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
