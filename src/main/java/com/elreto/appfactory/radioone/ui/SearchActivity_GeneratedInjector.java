/*
 * Declares one void method that takes a SearchActivity, as the entry point for injecting its
 * fields.
 */
package com.elreto.appfactory.radioone.ui;

public interface SearchActivity_GeneratedInjector {
  void injectSearchActivity(SearchActivity searchActivity);
}
