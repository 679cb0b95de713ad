/*
 * Returns the fully qualified DuplicateLocationsViewModel class name as a constant string key.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

public final class DuplicateLocationsViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.viewmodels.DuplicateLocationsViewModel";
  }
}
