/*
 * Returns the fully qualified ParkingTransactionViewModel class name as a constant string key.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

public final class ParkingTransactionViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.viewmodels.ParkingTransactionViewModel";
  }
}
