/*
 * Supplies four collaborators to a NowPlayingFragment: playback manager, metadata manager, image
 * loader and a Thumbor instance. injectMembers asks each provider in turn and passes the result to
 * the matching static setter, which assigns the fragment's field directly, so those fields must be
 * visible within this package. The setters do no checks and can be called singly to swap one
 * dependency.
 */
package com.elreto.appfactory.radioone.ui.fragments;

import com.elreto.appfactory.radioone.metadata.IMetadataManager;
import com.elreto.appfactory.radioone.playback.PlayBackManager;
import com.elreto.appfactory.radioone.utils.ImageLoader;
import com.squareup.pollexor.Thumbor;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NowPlayingFragment_MembersInjector implements MembersInjector<NowPlayingFragment> {
  private final Provider<PlayBackManager> playBackManagerProvider;

  private final Provider<IMetadataManager> metadataManagerProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  // The Thumbor type comes from the pollexor library; this class only forwards whatever the
  // provider returns.
  private final Provider<Thumbor> thumborProvider;

  public NowPlayingFragment_MembersInjector(Provider<PlayBackManager> playBackManagerProvider,
      Provider<IMetadataManager> metadataManagerProvider,
      Provider<ImageLoader> imageLoaderProvider, Provider<Thumbor> thumborProvider) {
    this.playBackManagerProvider = playBackManagerProvider;
    this.metadataManagerProvider = metadataManagerProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.thumborProvider = thumborProvider;
  }

  // Equivalent to the public constructor, returned as the MembersInjector interface.
  public static MembersInjector<NowPlayingFragment> create(
      Provider<PlayBackManager> playBackManagerProvider,
      Provider<IMetadataManager> metadataManagerProvider,
      Provider<ImageLoader> imageLoaderProvider, Provider<Thumbor> thumborProvider) {
    return new NowPlayingFragment_MembersInjector(playBackManagerProvider, metadataManagerProvider, imageLoaderProvider, thumborProvider);
  }

  @Override
  public void injectMembers(NowPlayingFragment instance) {
    // Order is fixed here; an exception from any provider leaves every later field unassigned,
    // while earlier ones keep their new values.
    injectPlayBackManager(instance, playBackManagerProvider.get());
    injectMetadataManager(instance, metadataManagerProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectThumbor(instance, thumborProvider.get());
  }

  public static void injectPlayBackManager(NowPlayingFragment instance,
      PlayBackManager playBackManager) {
    instance.playBackManager = playBackManager;
  }

  public static void injectMetadataManager(NowPlayingFragment instance,
      IMetadataManager metadataManager) {
    instance.metadataManager = metadataManager;
  }

  public static void injectImageLoader(NowPlayingFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectThumbor(NowPlayingFragment instance, Thumbor thumbor) {
    instance.thumbor = thumbor;
  }
}
