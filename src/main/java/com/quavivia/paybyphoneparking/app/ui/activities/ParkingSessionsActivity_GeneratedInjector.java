package com.quavivia.paybyphoneparking.app.ui.activities;

/**
 * The Hilt component implements this; Hilt_ParkingSessionsActivity calls it once per instance.
 */
public interface ParkingSessionsActivity_GeneratedInjector {
  void injectParkingSessionsActivity(ParkingSessionsActivity parkingSessionsActivity);
}
