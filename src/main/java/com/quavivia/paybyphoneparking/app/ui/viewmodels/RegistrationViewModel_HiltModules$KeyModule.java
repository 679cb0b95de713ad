/*
 * Returns the fully qualified RegistrationViewModel class name as a constant string key.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

public final class RegistrationViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.viewmodels.RegistrationViewModel";
  }
}
