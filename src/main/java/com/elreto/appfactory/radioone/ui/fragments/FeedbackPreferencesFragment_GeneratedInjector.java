/*
 * Declares one void method that takes a FeedbackPreferencesFragment, as the entry point for
 * injecting its fields.
 */
package com.elreto.appfactory.radioone.ui.fragments;

public interface FeedbackPreferencesFragment_GeneratedInjector {
  void injectFeedbackPreferencesFragment(FeedbackPreferencesFragment feedbackPreferencesFragment);
}
