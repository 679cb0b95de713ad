package com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow;

/**
 * The Hilt component implements this; Hilt_ParkingConfirmationFragment calls it once per instance.
 */
public interface ParkingConfirmationFragment_GeneratedInjector {
  void injectParkingConfirmationFragment(ParkingConfirmationFragment parkingConfirmationFragment);
}
