package com.quavivia.paybyphoneparking.app.ui.activities;

/**
 * The Hilt component implements this; Hilt_OffStreetParkingActivity calls it once per instance.
 */
public interface OffStreetParkingActivity_GeneratedInjector {
  void injectOffStreetParkingActivity(OffStreetParkingActivity offStreetParkingActivity);
}
