/*
 * Hilt component method that injects a PayOnExitConfirmVehicleFragment instance's members.
 */
package com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit;

public interface PayOnExitConfirmVehicleFragment_GeneratedInjector {
  void injectPayOnExitConfirmVehicleFragment(
      PayOnExitConfirmVehicleFragment payOnExitConfirmVehicleFragment);
}
