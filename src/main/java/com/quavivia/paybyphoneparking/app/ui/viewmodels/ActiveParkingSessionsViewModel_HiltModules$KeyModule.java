/*
 * Returns the fully qualified ActiveParkingSessionsViewModel class name as a constant string key.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

public final class ActiveParkingSessionsViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.viewmodels.ActiveParkingSessionsViewModel";
  }
}
