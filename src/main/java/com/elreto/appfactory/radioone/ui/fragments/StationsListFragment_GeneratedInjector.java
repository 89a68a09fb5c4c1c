/*
 * Declares one void method that takes a StationsListFragment, as the entry point for injecting its
 * fields.
 */
package com.elreto.appfactory.radioone.ui.fragments;

public interface StationsListFragment_GeneratedInjector {
  void injectStationsListFragment(StationsListFragment stationsListFragment);
}
