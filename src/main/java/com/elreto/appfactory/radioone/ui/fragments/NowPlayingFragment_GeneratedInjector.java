/*
 * Declares one void method that takes a NowPlayingFragment, as the entry point for injecting its
 * fields.
 */
package com.elreto.appfactory.radioone.ui.fragments;

public interface NowPlayingFragment_GeneratedInjector {
  void injectNowPlayingFragment(NowPlayingFragment nowPlayingFragment);
}
