/*
 * Supplies a MostPlayedManager to Dagger's Factory contract by passing a Context to
 * ApplicationModule.provideMostPlayedManager. get() resolves the Context through its Provider on
 * each call and delegates to the static method.
 */
package com.elreto.appfactory.radioone;

import android.content.Context;

import com.elreto.appfactory.radioone.utils.MostPlayedManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideMostPlayedManagerFactory
    implements Factory<MostPlayedManager> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideMostPlayedManagerFactory(
      ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MostPlayedManager get() {
    // Runs the module method on each call; nothing is cached here.
    return provideMostPlayedManager(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideMostPlayedManagerFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideMostPlayedManagerFactory(module, contextProvider);
  }

  public static MostPlayedManager provideMostPlayedManager(ApplicationModule module,
      Context context) {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideMostPlayedManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
