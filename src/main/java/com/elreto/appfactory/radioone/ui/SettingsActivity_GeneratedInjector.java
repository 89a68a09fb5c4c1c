/*
 * Declares one void method that takes a SettingsActivity, as the entry point for injecting its
 * fields.
 */
package com.elreto.appfactory.radioone.ui;

public interface SettingsActivity_GeneratedInjector {
  void injectSettingsActivity(SettingsActivity settingsActivity);
}
