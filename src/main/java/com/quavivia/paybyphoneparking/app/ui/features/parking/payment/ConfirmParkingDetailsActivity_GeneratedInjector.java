/*
 * Method the Hilt component provides to fill a ConfirmParkingDetailsActivity's injected members.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment;

public interface ConfirmParkingDetailsActivity_GeneratedInjector {
  void injectConfirmParkingDetailsActivity(
      ConfirmParkingDetailsActivity confirmParkingDetailsActivity);
}
