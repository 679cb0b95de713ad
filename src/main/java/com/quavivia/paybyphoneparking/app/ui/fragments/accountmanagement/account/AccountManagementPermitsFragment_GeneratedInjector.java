/*
 * Contract for a Dagger component that injects an AccountManagementPermitsFragment instance.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account;

public interface AccountManagementPermitsFragment_GeneratedInjector {
  void injectAccountManagementPermitsFragment(
      AccountManagementPermitsFragment accountManagementPermitsFragment);
}
