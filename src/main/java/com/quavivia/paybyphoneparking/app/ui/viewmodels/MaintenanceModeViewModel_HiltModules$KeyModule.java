/*
 * Returns the fully qualified MaintenanceModeViewModel class name as a constant string key.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

public final class MaintenanceModeViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.viewmodels.MaintenanceModeViewModel";
  }
}
