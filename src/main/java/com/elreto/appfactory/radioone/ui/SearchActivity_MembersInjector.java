/*
 * Sets the playBackManager field of a SearchActivity by asking the held provider for a value on
 * each injectMembers call and writing it through a static setter.
 */
package com.elreto.appfactory.radioone.ui;

import com.elreto.appfactory.radioone.playback.PlayBackManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<PlayBackManager> playBackManagerProvider;

  public SearchActivity_MembersInjector(Provider<PlayBackManager> playBackManagerProvider) {
    this.playBackManagerProvider = playBackManagerProvider;
  }

  public static MembersInjector<SearchActivity> create(
      Provider<PlayBackManager> playBackManagerProvider) {
    return new SearchActivity_MembersInjector(playBackManagerProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    // A fresh get() per call, so injecting two activities may or may not share a manager,
    // depending on the provider.
    injectPlayBackManager(instance, playBackManagerProvider.get());
  }

  public static void injectPlayBackManager(SearchActivity instance,
      PlayBackManager playBackManager) {
    instance.playBackManager = playBackManager;
  }
}
