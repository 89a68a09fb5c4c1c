/*
 * Declares one void method that takes a NativeAdFragment, as the entry point for injecting its
 * fields.
 */
package com.elreto.appfactory.radioone.ui.fragments;

public interface NativeAdFragment_GeneratedInjector {
  void injectNativeAdFragment(NativeAdFragment nativeAdFragment);
}
