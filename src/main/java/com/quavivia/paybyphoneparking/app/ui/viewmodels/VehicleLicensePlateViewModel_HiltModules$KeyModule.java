/*
 * Returns the fully qualified VehicleLicensePlateViewModel class name as a constant string key.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

public final class VehicleLicensePlateViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.viewmodels.VehicleLicensePlateViewModel";
  }
}
