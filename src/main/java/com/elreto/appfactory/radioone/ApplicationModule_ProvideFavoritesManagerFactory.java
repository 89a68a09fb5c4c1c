/*
 * Supplies a FavoritesManager to Dagger's Factory contract by passing a Context to
 * ApplicationModule.provideFavoritesManager. get() resolves the Context on each call and delegates
 * to the static method, which also accepts a Context supplied directly.
 */
package com.elreto.appfactory.radioone;

import android.content.Context;

import com.elreto.appfactory.radioone.utils.FavoritesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideFavoritesManagerFactory
    implements Factory<FavoritesManager> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideFavoritesManagerFactory(
      ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FavoritesManager get() {
    // Runs the module method on every call; nothing is cached in this class.
    return provideFavoritesManager(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideFavoritesManagerFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideFavoritesManagerFactory(module, contextProvider);
  }

  public static FavoritesManager provideFavoritesManager(ApplicationModule module,
      Context context) {
    // A null FavoritesManager from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideFavoritesManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
