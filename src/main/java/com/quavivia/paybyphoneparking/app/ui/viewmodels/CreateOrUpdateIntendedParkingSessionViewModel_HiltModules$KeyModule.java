/*
 * Returns the fully qualified CreateOrUpdateIntendedParkingSessionViewModel class name as a
 * constant string key.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

public final class CreateOrUpdateIntendedParkingSessionViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.viewmodels.CreateOrUpdateIntendedParkingSessionViewModel";
  }
}
