/*
 * Sets the injected UserAccountService on a receipt fragment. injectMembers pulls one value from
 * the provider per call and passes it to the static setter, which the component may also call
 * directly. The field must stay non-private for the assignment to compile.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.fps;

import com.quavivia.parking.appservices.services.UserAccountService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FPSReceiptPreviewFragment_MembersInjector implements MembersInjector<FPSReceiptPreviewFragment> {
  private final Provider<UserAccountService> userAccountServiceProvider;

  public FPSReceiptPreviewFragment_MembersInjector(Provider<UserAccountService> userAccountServiceProvider) {
    this.userAccountServiceProvider = userAccountServiceProvider;
  }

  @Override
  public void injectMembers(FPSReceiptPreviewFragment instance) {
    injectUserAccountService(instance, userAccountServiceProvider.get());
  }

  public static void injectUserAccountService(FPSReceiptPreviewFragment instance, UserAccountService userAccountService) {
    instance.userAccountService = userAccountService;
  }
}
