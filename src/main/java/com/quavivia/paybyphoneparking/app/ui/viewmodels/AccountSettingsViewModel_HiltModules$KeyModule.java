/*
 * Returns the fully qualified AccountSettingsViewModel class name as a constant string key.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

public final class AccountSettingsViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.viewmodels.AccountSettingsViewModel";
  }
}
