/*
 * Returns the fully qualified ItemizedParkingSessionCostsViewModel class name as a constant string
 * key.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

public final class ItemizedParkingSessionCostsViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.viewmodels.ItemizedParkingSessionCostsViewModel";
  }
}
