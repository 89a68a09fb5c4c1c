/*
 * Puts a PlayBackManager into a TagsActivity: injectMembers asks the stored provider for one and
 * passes it to the static setter, which assigns the field directly.
 */
package com.elreto.appfactory.radioone.ui;

import com.elreto.appfactory.radioone.playback.PlayBackManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TagsActivity_MembersInjector implements MembersInjector<TagsActivity> {
  private final Provider<PlayBackManager> playBackManagerProvider;

  public TagsActivity_MembersInjector(Provider<PlayBackManager> playBackManagerProvider) {
    this.playBackManagerProvider = playBackManagerProvider;
  }

  public static MembersInjector<TagsActivity> create(
      Provider<PlayBackManager> playBackManagerProvider) {
    return new TagsActivity_MembersInjector(playBackManagerProvider);
  }

  @Override
  public void injectMembers(TagsActivity instance) {
    injectPlayBackManager(instance, playBackManagerProvider.get());
  }

  // Assigns directly, so the target field must be visible in this package; calling this alone
  // skips the provider entirely.
  public static void injectPlayBackManager(TagsActivity instance,
      PlayBackManager playBackManager) {
    instance.playBackManager = playBackManager;
  }
}
