/*
 * Contract for a Dagger component that injects dependencies into an
 * AccountManagementMultiplePaymentCardsFragment instance.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account;

public interface AccountManagementMultiplePaymentCardsFragment_GeneratedInjector {
  void injectAccountManagementMultiplePaymentCardsFragment(
      AccountManagementMultiplePaymentCardsFragment accountManagementMultiplePaymentCardsFragment);
}
