/*
 * Supplies a RecentsManager by taking a Context from its provider on each get() and handing it to
 * the module's provideRecentsManager. The static create and provideRecentsManager let callers
 * build the factory or run the module method directly.
 */
package com.elreto.appfactory.radioone;

import android.content.Context;

import com.elreto.appfactory.radioone.utils.RecentsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideRecentsManagerFactory implements Factory<RecentsManager> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideRecentsManagerFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RecentsManager get() {
    // The Context is fetched from its provider on every call rather than held in a field.
    return provideRecentsManager(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideRecentsManagerFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideRecentsManagerFactory(module, contextProvider);
  }

  public static RecentsManager provideRecentsManager(ApplicationModule instance, Context context) {
    // A null from the module method becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideRecentsManager(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
