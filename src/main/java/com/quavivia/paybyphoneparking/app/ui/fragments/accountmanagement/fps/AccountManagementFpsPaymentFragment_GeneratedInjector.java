package com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.fps;

/**
 * The Hilt component implements this; Hilt_AccountManagementFpsPaymentFragment calls it once per instance.
 */
public interface AccountManagementFpsPaymentFragment_GeneratedInjector {
  void injectAccountManagementFpsPaymentFragment(AccountManagementFpsPaymentFragment accountManagementFpsPaymentFragment);
}
