/*
 * Returns the fully qualified DeleteAccountViewModel class name as a constant string key.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

public final class DeleteAccountViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.viewmodels.DeleteAccountViewModel";
  }
}
