/*
 * Declares the method a component uses to fill a HomeFragment's injected fields.
 */
package com.elreto.appfactory.radioone;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
