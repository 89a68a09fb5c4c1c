/*
 * Declares one method that injects dependencies into a TabContainerFragment.
 */
package com.elreto.appfactory.radioone.ui.fragments;

public interface TabContainerFragment_GeneratedInjector {
  void injectTabContainerFragment(TabContainerFragment tabContainerFragment);
}
