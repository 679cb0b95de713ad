/*
 * Declares the one method a component calls to inject dependencies into an
 * AccountManagementLocationServicesFragment.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account;

public interface AccountManagementLocationServicesFragment_GeneratedInjector {
  void injectAccountManagementLocationServicesFragment(
      AccountManagementLocationServicesFragment accountManagementLocationServicesFragment);
}
