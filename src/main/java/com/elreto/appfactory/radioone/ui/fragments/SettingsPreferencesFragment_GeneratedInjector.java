/*
 * Declares one void method that takes a SettingsPreferencesFragment, as the entry point for
 * injecting its fields.
 */
package com.elreto.appfactory.radioone.ui.fragments;

public interface SettingsPreferencesFragment_GeneratedInjector {
  void injectSettingsPreferencesFragment(SettingsPreferencesFragment settingsPreferencesFragment);
}
