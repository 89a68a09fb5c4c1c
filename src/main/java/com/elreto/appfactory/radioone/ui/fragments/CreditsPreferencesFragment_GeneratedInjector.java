/*
 * Declares one void method that takes a CreditsPreferencesFragment, as the entry point for
 * injecting its fields.
 */
package com.elreto.appfactory.radioone.ui.fragments;

public interface CreditsPreferencesFragment_GeneratedInjector {
  void injectCreditsPreferencesFragment(CreditsPreferencesFragment creditsPreferencesFragment);
}
