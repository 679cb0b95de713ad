/*
 * Sets the injected UserAccountService on a payment fragment. injectMembers takes one value from
 * the provider per call and passes it to the static setter, which the component may also call on
 * its own. The field has to stay non-private for the assignment to compile.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.fps;

import com.quavivia.parking.appservices.services.UserAccountService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountManagementFpsPaymentFragment_MembersInjector implements MembersInjector<AccountManagementFpsPaymentFragment> {
  private final Provider<UserAccountService> userAccountServiceProvider;

  public AccountManagementFpsPaymentFragment_MembersInjector(Provider<UserAccountService> userAccountServiceProvider) {
    this.userAccountServiceProvider = userAccountServiceProvider;
  }

  @Override
  public void injectMembers(AccountManagementFpsPaymentFragment instance) {
    injectUserAccountService(instance, userAccountServiceProvider.get());
  }

  public static void injectUserAccountService(AccountManagementFpsPaymentFragment instance, UserAccountService userAccountService) {
    instance.userAccountService = userAccountService;
  }
}
