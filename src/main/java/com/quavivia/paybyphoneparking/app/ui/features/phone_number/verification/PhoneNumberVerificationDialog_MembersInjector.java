/*
 * Sets the userAccountService field of a PhoneNumberVerificationDialog as a Dagger
 * MembersInjector. The provider is stored at construction. injectMembers calls get() on it each
 * time it runs and passes the result to the static setter. Other injection code can call that
 * setter alone with a service it already holds.
 */
package com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification;

import com.quavivia.parking.appservices.services.IUserAccountService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PhoneNumberVerificationDialog_MembersInjector implements MembersInjector<PhoneNumberVerificationDialog> {
  private final Provider<IUserAccountService> userAccountServiceProvider;

  public PhoneNumberVerificationDialog_MembersInjector(
      Provider<IUserAccountService> userAccountServiceProvider) {
    this.userAccountServiceProvider = userAccountServiceProvider;
  }

  @Override
  public void injectMembers(PhoneNumberVerificationDialog instance) {
    injectUserAccountService(instance, userAccountServiceProvider.get());
  }

  public static void injectUserAccountService(PhoneNumberVerificationDialog instance,
      IUserAccountService userAccountService) {
    instance.userAccountService = userAccountService;
  }
}
