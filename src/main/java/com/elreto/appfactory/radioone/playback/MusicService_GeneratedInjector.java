/*
 * Declares one method that injects dependencies into a given MusicService.
 */
package com.elreto.appfactory.radioone.playback;

public interface MusicService_GeneratedInjector {
  void injectMusicService(MusicService musicService);
}
