/*
 * Declares one void method that takes a HomeActivity, as the entry point for injecting its fields.
 */
package com.elreto.appfactory.radioone.ui;

public interface HomeActivity_GeneratedInjector {
  void injectHomeActivity(HomeActivity homeActivity);
}
