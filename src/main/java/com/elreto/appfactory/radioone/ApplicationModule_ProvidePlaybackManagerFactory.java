/*
 * Supplies a PlayBackManager to Dagger's Factory contract by passing five inputs to
 * ApplicationModule.providePlaybackManager: a Context, a RecentsManager, a MostPlayedManager, a
 * Thumbor instance and an IMetadataManager. get() resolves every input from its own Provider at
 * call time, in the same order as the module method's parameters, then hands them to the static
 * providePlaybackManager, which refuses a null result. The static methods let callers build the
 * factory or call the module directly with instances they already hold.
 */
package com.elreto.appfactory.radioone;

import android.content.Context;

import com.elreto.appfactory.radioone.metadata.IMetadataManager;
import com.elreto.appfactory.radioone.playback.PlayBackManager;
import com.elreto.appfactory.radioone.utils.MostPlayedManager;
import com.elreto.appfactory.radioone.utils.RecentsManager;
import com.squareup.pollexor.Thumbor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePlaybackManagerFactory
    implements Factory<PlayBackManager> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<RecentsManager> recentsManagerProvider;

  /**
   * ApplicationModule_ProvideMostPlayedManagerFactory in this document is one Factory that yields
   * MostPlayedManager.
   */
  private final Provider<MostPlayedManager> mostPlayedManagerProvider;

  private final Provider<Thumbor> thumborProvider;

  /**
   * ApplicationModule_ProvideMetadataManagerFactory in this document is one Factory that yields
   * IMetadataManager.
   */
  private final Provider<IMetadataManager> metadataManagerProvider;

  public ApplicationModule_ProvidePlaybackManagerFactory(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<RecentsManager> recentsManagerProvider,
      Provider<MostPlayedManager> mostPlayedManagerProvider,
      Provider<Thumbor> thumborProvider,
      Provider<IMetadataManager> metadataManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.recentsManagerProvider = recentsManagerProvider;
    this.mostPlayedManagerProvider = mostPlayedManagerProvider;
    this.thumborProvider = thumborProvider;
    this.metadataManagerProvider = metadataManagerProvider;
  }

  @Override
  public PlayBackManager get() {
    // Each call asks all five providers again, so if the metadata input comes from
    // ApplicationModule_ProvideMetadataManagerFactory, one get() also runs that factory and,
    // through it, whatever yields its IAppConfigRepo.
    return providePlaybackManager(module, contextProvider.get(), recentsManagerProvider.get(), mostPlayedManagerProvider.get(), thumborProvider.get(), metadataManagerProvider.get());
  }

  public static ApplicationModule_ProvidePlaybackManagerFactory create(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<RecentsManager> recentsManagerProvider,
      Provider<MostPlayedManager> mostPlayedManagerProvider,
      Provider<Thumbor> thumborProvider,
      Provider<IMetadataManager> metadataManagerProvider) {
    return new ApplicationModule_ProvidePlaybackManagerFactory(module, contextProvider, recentsManagerProvider, mostPlayedManagerProvider, thumborProvider, metadataManagerProvider);
  }

  public static PlayBackManager providePlaybackManager(ApplicationModule module, Context context,
      RecentsManager recentsManager, MostPlayedManager mostPlayedManager, Thumbor thumbor,
      IMetadataManager metadataManager) {
    // The five arguments go to the module in the declared parameter order; a null PlayBackManager
    // throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.providePlaybackManager(context, recentsManager, mostPlayedManager, thumbor, metadataManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
