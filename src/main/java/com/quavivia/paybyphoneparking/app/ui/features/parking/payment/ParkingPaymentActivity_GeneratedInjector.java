/*
 * Hilt component method that injects a ParkingPaymentActivity instance.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment;

public interface ParkingPaymentActivity_GeneratedInjector {
  void injectParkingPaymentActivity(ParkingPaymentActivity parkingPaymentActivity);
}
