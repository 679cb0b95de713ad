/*
 * Returns OffStreetViewModel's fully qualified class name as a constant string, the same on every
 * call.
 */
package com.quavivia.paybyphoneparking.app.ui.features.offstreet.viewmodels;

public final class OffStreetViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.features.offstreet.viewmodels.OffStreetViewModel";
  }
}
