/*
 * Contract for a Dagger component that injects an AccountManagementVehiclesFragment instance.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account;

public interface AccountManagementVehiclesFragment_GeneratedInjector {
  void injectAccountManagementVehiclesFragment(
      AccountManagementVehiclesFragment accountManagementVehiclesFragment);
}
