/*
 * Returns the fully qualified LocationUpdateViewModel class name as a constant string key.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

public final class LocationUpdateViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.viewmodels.LocationUpdateViewModel";
  }
}
