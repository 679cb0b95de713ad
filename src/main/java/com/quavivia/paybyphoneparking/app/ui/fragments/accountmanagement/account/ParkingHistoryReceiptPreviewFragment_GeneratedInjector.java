/*
 * Contract for a Dagger component that injects a ParkingHistoryReceiptPreviewFragment instance.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account;

public interface ParkingHistoryReceiptPreviewFragment_GeneratedInjector {
  void injectParkingHistoryReceiptPreviewFragment(
      ParkingHistoryReceiptPreviewFragment parkingHistoryReceiptPreviewFragment);
}
