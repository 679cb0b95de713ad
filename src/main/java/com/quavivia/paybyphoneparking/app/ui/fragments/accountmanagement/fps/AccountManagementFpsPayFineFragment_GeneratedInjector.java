package com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.fps;

/**
 * The Hilt component implements this; Hilt_AccountManagementFpsPayFineFragment calls it once per instance.
 */
public interface AccountManagementFpsPayFineFragment_GeneratedInjector {
  void injectAccountManagementFpsPayFineFragment(AccountManagementFpsPayFineFragment accountManagementFpsPayFineFragment);
}
