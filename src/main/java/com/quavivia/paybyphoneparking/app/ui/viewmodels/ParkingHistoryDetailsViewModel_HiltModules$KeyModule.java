/*
 * Returns the fully qualified ParkingHistoryDetailsViewModel class name as a constant string key.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

public final class ParkingHistoryDetailsViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.viewmodels.ParkingHistoryDetailsViewModel";
  }
}
