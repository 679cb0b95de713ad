/*
 * Sets three fields of an SmsReminderDialog: the user account, current location and supported
 * country services. The providers are captured in the constructor. injectMembers resolves each one
 * and passes the value to a static setter that assigns the field directly.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking;

import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService;
import com.quavivia.parking.appservices.services.IUserAccountService;
import com.quavivia.paybyphoneparking.appservices.services.ILocationService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SmsReminderDialog_MembersInjector implements MembersInjector<SmsReminderDialog> {
  @Override
  public void injectMembers(SmsReminderDialog instance) {
    injectUserAccountService(instance, userAccountServiceProvider.get());
    // The ILocationService used here is imported from the paybyphoneparking appservices package,
    // not the parking appservices package the CVP injectors use, so the two are different types.
    injectCurrentLocationService(instance, currentLocationServiceProvider.get());
    injectSupportedCountryService(instance, supportedCountryServiceProvider.get());
  }

  public static void injectUserAccountService(SmsReminderDialog instance,
      IUserAccountService userAccountService) {
    instance.userAccountService = userAccountService;
  }

  public static void injectCurrentLocationService(SmsReminderDialog instance,
      ILocationService currentLocationService) {
    instance.currentLocationService = currentLocationService;
  }

  public static void injectSupportedCountryService(SmsReminderDialog instance,
      ISupportedCountryService supportedCountryService) {
    instance.supportedCountryService = supportedCountryService;
  }

  private final Provider<IUserAccountService> userAccountServiceProvider;

  private final Provider<ILocationService> currentLocationServiceProvider;

  private final Provider<ISupportedCountryService> supportedCountryServiceProvider;

  // Holds the providers without resolving them, and each injectMembers call asks every provider
  // again. Reusing one injector may therefore yield fresh service objects, depending on the
  // providers.
  public SmsReminderDialog_MembersInjector(
      Provider<IUserAccountService> userAccountServiceProvider,
      Provider<ILocationService> currentLocationServiceProvider,
      Provider<ISupportedCountryService> supportedCountryServiceProvider) {
    this.userAccountServiceProvider = userAccountServiceProvider;
    this.currentLocationServiceProvider = currentLocationServiceProvider;
    this.supportedCountryServiceProvider = supportedCountryServiceProvider;
  }
}
