/*
 * Returns the fully qualified LocationServicePermissionViewModel class name as a constant string
 * key.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

public final class LocationServicePermissionViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.viewmodels.LocationServicePermissionViewModel";
  }
}
