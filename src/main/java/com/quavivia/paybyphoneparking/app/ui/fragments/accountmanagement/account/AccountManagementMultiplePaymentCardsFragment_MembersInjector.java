/*
 * Fills six service fields of an AccountManagementMultiplePaymentCardsFragment as a Dagger
 * MembersInjector. Each service comes from its own Provider, stored at construction. injectMembers
 * calls get() on each provider in a fixed order and routes every result through a matching static
 * setter. Each static setter writes one field and can be used alone by code that already holds a
 * service instance.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account;

import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService;
import com.quavivia.parking.appservices.services.IPaymentService;
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService;
import com.quavivia.parking.appservices.services.IUserAccountService;
import com.quavivia.parking.appservices.services.location.ILocationService;
import com.quavivia.parking.appservices.services.profile.INewProfileService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AccountManagementMultiplePaymentCardsFragment_MembersInjector implements MembersInjector<AccountManagementMultiplePaymentCardsFragment> {
  private final Provider<ISupportedCountryService> supportedCountryServiceProvider;

  private final Provider<ILocationService> locationServiceProvider;

  private final Provider<IAnalyticsService> analyticsServiceProvider;

  private final Provider<IPaymentService> paymentServiceProvider;

  private final Provider<IUserAccountService> userAccountServiceProvider;

  // Feeds the fragment's profileService field; the field name differs from the INewProfileService
  // type name, so pair them through injectProfileService.
  private final Provider<INewProfileService> profileServiceProvider;

  // Takes the six providers in the order injectMembers uses them. Each has a different service
  // type, so passing one in another's place fails to compile.
  public AccountManagementMultiplePaymentCardsFragment_MembersInjector(
      Provider<ISupportedCountryService> supportedCountryServiceProvider,
      Provider<ILocationService> locationServiceProvider,
      Provider<IAnalyticsService> analyticsServiceProvider,
      Provider<IPaymentService> paymentServiceProvider,
      Provider<IUserAccountService> userAccountServiceProvider,
      Provider<INewProfileService> profileServiceProvider) {
    this.supportedCountryServiceProvider = supportedCountryServiceProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.paymentServiceProvider = paymentServiceProvider;
    this.userAccountServiceProvider = userAccountServiceProvider;
    this.profileServiceProvider = profileServiceProvider;
  }

  // Calls get() once per provider per injection. If a provider returns a new instance on each
  // call, every fragment gets its own service. If any get() throws, the fields set after it stay
  // unset, because the setters run in sequence.
  @Override
  public void injectMembers(AccountManagementMultiplePaymentCardsFragment instance) {
    injectSupportedCountryService(instance, supportedCountryServiceProvider.get());
    injectLocationService(instance, locationServiceProvider.get());
    injectAnalyticsService(instance, analyticsServiceProvider.get());
    injectPaymentService(instance, paymentServiceProvider.get());
    injectUserAccountService(instance, userAccountServiceProvider.get());
    injectProfileService(instance, profileServiceProvider.get());
  }

  // Assigns without a null check, so a null argument leaves the fragment's field null.
  public static void injectSupportedCountryService(
      AccountManagementMultiplePaymentCardsFragment instance,
      ISupportedCountryService supportedCountryService) {
    instance.supportedCountryService = supportedCountryService;
  }

  public static void injectLocationService(
      AccountManagementMultiplePaymentCardsFragment instance,
      ILocationService locationService) {
    instance.locationService = locationService;
  }

  public static void injectAnalyticsService(
      AccountManagementMultiplePaymentCardsFragment instance,
      IAnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  public static void injectPaymentService(
      AccountManagementMultiplePaymentCardsFragment instance, IPaymentService paymentService) {
    instance.paymentService = paymentService;
  }

  public static void injectUserAccountService(
      AccountManagementMultiplePaymentCardsFragment instance,
      IUserAccountService userAccountService) {
    instance.userAccountService = userAccountService;
  }

  // The last setter in injectMembers, so it runs only after the five earlier providers have
  // returned without throwing.
  public static void injectProfileService(
      AccountManagementMultiplePaymentCardsFragment instance, INewProfileService profileService) {
    instance.profileService = profileService;
  }
}
