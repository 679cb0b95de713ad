/*
 * Method the Hilt component provides to fill a ParkingConfirmationActivity's injected members.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.confirmation;

public interface ParkingConfirmationActivity_GeneratedInjector {
  void injectParkingConfirmationActivity(
      ParkingConfirmationActivity parkingConfirmationActivity);
}
