/*
 * Returns the fully qualified ParkingHistoryViewModel class name as a constant string key.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

public final class ParkingHistoryViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.viewmodels.ParkingHistoryViewModel";
  }
}
