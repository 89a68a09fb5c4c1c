/*
 * Supplies an ImageLoader to Dagger's Factory contract by calling
 * ApplicationModule.provideImageLoader, which takes no inputs, so the factory holds only the
 * module.
 */
package com.elreto.appfactory.radioone;

import com.elreto.appfactory.radioone.utils.ImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideImageLoaderFactory
    implements Factory<ImageLoader> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideImageLoaderFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ImageLoader get() {
    // Calls the module on every get(); no instance is kept here.
    return provideImageLoader(module);
  }

  public static ApplicationModule_ProvideImageLoaderFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideImageLoaderFactory(module);
  }

  public static ImageLoader provideImageLoader(ApplicationModule module) {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideImageLoader(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
