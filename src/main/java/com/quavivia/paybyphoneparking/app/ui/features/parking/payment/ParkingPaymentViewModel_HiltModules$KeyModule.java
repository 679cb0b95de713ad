/*
 * Returns ParkingPaymentViewModel's fully qualified class name as a fixed string.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment;

public final class ParkingPaymentViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentViewModel";
  }
}
