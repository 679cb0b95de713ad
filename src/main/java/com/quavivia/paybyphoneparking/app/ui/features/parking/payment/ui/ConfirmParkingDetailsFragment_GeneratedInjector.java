/*
 * Hilt component method that injects a ConfirmParkingDetailsFragment's members.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ui;

public interface ConfirmParkingDetailsFragment_GeneratedInjector {
  void injectConfirmParkingDetailsFragment(
      ConfirmParkingDetailsFragment confirmParkingDetailsFragment);
}
