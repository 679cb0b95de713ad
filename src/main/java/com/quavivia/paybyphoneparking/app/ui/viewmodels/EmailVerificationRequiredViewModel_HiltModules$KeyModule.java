/*
 * Returns the fully qualified EmailVerificationRequiredViewModel class name as a constant string
 * key.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

public final class EmailVerificationRequiredViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.viewmodels.EmailVerificationRequiredViewModel";
  }
}
