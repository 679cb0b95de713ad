/*
 * Returns the fully qualified ParkingConfirmationViewModel class name as a fixed string.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.confirmation;

public final class ParkingConfirmationViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.features.parking.confirmation.ParkingConfirmationViewModel";
  }
}
