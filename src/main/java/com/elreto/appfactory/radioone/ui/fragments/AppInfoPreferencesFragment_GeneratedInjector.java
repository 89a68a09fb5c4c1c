/*
 * Declares one void method that takes an AppInfoPreferencesFragment, as the entry point for
 * injecting its fields.
 */
package com.elreto.appfactory.radioone.ui.fragments;

public interface AppInfoPreferencesFragment_GeneratedInjector {
  void injectAppInfoPreferencesFragment(AppInfoPreferencesFragment appInfoPreferencesFragment);
}
