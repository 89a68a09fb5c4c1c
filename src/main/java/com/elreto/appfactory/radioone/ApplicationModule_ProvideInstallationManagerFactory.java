/*
 * Supplies an InstallationManager to Dagger's Factory contract by passing a PrefUtils to
 * ApplicationModule.provideInstallationManager. get() resolves the PrefUtils through its Provider
 * on each call and delegates to the static method, which callers that already hold a PrefUtils can
 * use directly.
 */
package com.elreto.appfactory.radioone;

import com.elreto.appfactory.radioone.utils.InstallationManager;
import com.elreto.appfactory.radioone.utils.PrefUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideInstallationManagerFactory
    implements Factory<InstallationManager> {
  private final ApplicationModule module;

  private final Provider<PrefUtils> prefUtilsProvider;

  public ApplicationModule_ProvideInstallationManagerFactory(
      ApplicationModule module, Provider<PrefUtils> prefUtilsProvider) {
    this.module = module;
    this.prefUtilsProvider = prefUtilsProvider;
  }

  @Override
  public InstallationManager get() {
    // ApplicationModule_ProvidePrefUtilsFactory in this document is one Factory that yields
    // PrefUtils from a Context.
    return provideInstallationManager(module, prefUtilsProvider.get());
  }

  public static ApplicationModule_ProvideInstallationManagerFactory create(
      ApplicationModule module, Provider<PrefUtils> prefUtilsProvider) {
    return new ApplicationModule_ProvideInstallationManagerFactory(module, prefUtilsProvider);
  }

  public static InstallationManager provideInstallationManager(ApplicationModule module,
      PrefUtils prefUtils) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideInstallationManager(prefUtils), "Cannot return null from a non-@Nullable @Provides method");
  }
}
