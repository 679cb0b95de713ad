/*
 * Contract for a Dagger component that injects a ParkingHistoryDetailsFragment instance.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account;

public interface ParkingHistoryDetailsFragment_GeneratedInjector {
  void injectParkingHistoryDetailsFragment(
      ParkingHistoryDetailsFragment parkingHistoryDetailsFragment);
}
