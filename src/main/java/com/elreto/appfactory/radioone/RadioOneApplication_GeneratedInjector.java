/*
 * Declares the method a component uses to inject a RadioOneApplication's fields.
 */
package com.elreto.appfactory.radioone;

public interface RadioOneApplication_GeneratedInjector {
  void injectRadioOneApplication(RadioOneApplication radioOneApplication);
}
