/*
 * Contract for a Dagger component that injects an AccountManagementParkingHistoryFragment
 * instance.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account;

public interface AccountManagementParkingHistoryFragment_GeneratedInjector {
  void injectAccountManagementParkingHistoryFragment(
      AccountManagementParkingHistoryFragment accountManagementParkingHistoryFragment);
}
