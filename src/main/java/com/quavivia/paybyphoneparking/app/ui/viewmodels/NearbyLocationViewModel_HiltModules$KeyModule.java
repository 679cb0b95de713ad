/*
 * Returns the fully qualified NearbyLocationViewModel class name as a constant string key.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

public final class NearbyLocationViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.viewmodels.NearbyLocationViewModel";
  }
}
