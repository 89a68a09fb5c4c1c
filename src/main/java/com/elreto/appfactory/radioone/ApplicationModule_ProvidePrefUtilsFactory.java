/*
 * Supplies a PrefUtils to Dagger's Factory contract by passing a Context to
 * ApplicationModule.providePrefUtils. get() resolves the Context on each call and delegates to the
 * static method, which also accepts a Context supplied directly.
 */
package com.elreto.appfactory.radioone;

import android.content.Context;

import com.elreto.appfactory.radioone.utils.PrefUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePrefUtilsFactory implements Factory<PrefUtils> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvidePrefUtilsFactory(
      ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PrefUtils get() {
    // Nothing is cached here, so each call builds through the module again.
    return providePrefUtils(module, contextProvider.get());
  }

  public static ApplicationModule_ProvidePrefUtilsFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvidePrefUtilsFactory(module, contextProvider);
  }

  public static PrefUtils providePrefUtils(ApplicationModule module, Context context) {
    // A null PrefUtils from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.providePrefUtils(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
