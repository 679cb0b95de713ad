/*
 * Sets the injected PaymentService on a pay-fine fragment. injectMembers draws one value from the
 * provider per call and hands it to the static setter, which the component can also call directly.
 * The field must stay non-private for this assignment to compile.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.fps;

import com.quavivia.parking.appservices.services.PaymentService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountManagementFpsPayFineFragment_MembersInjector implements MembersInjector<AccountManagementFpsPayFineFragment> {
  private final Provider<PaymentService> paymentServiceProvider;

  public AccountManagementFpsPayFineFragment_MembersInjector(Provider<PaymentService> paymentServiceProvider) {
    this.paymentServiceProvider = paymentServiceProvider;
  }

  @Override
  public void injectMembers(AccountManagementFpsPayFineFragment instance) {
    injectPaymentService(instance, paymentServiceProvider.get());
  }

  public static void injectPaymentService(AccountManagementFpsPayFineFragment instance, PaymentService paymentService) {
    instance.paymentService = paymentService;
  }
}
