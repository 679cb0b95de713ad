/*
 * Fills two fields of a MobileOperatorSelectionDialog, the supported-country service and the
 * location service, from their Providers. injectMembers fetches each value and passes it to a
 * static setter that assigns the dialog's field directly. The setters are public and static, so
 * each field can also be set on its own without the Providers.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.dialogs;

import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService;
import com.quavivia.parking.appservices.services.location.ILocationService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MobileOperatorSelectionDialog_MembersInjector implements MembersInjector<MobileOperatorSelectionDialog> {
  private final Provider<ISupportedCountryService> supportedCountryServiceProvider;

  private final Provider<ILocationService> locationServiceProvider;

  public MobileOperatorSelectionDialog_MembersInjector(
      Provider<ISupportedCountryService> supportedCountryServiceProvider,
      Provider<ILocationService> locationServiceProvider) {
    this.supportedCountryServiceProvider = supportedCountryServiceProvider;
    this.locationServiceProvider = locationServiceProvider;
  }

  @Override
  public void injectMembers(MobileOperatorSelectionDialog instance) {
    // Each Provider is queried once per injection, country service first; if either get throws,
    // any later field stays unset.
    injectSupportedCountryService(instance, supportedCountryServiceProvider.get());
    injectLocationService(instance, locationServiceProvider.get());
  }

  // Writes the field directly, so it must not be private in the dialog class.
  public static void injectLocationService(MobileOperatorSelectionDialog instance,
      ILocationService locationService) {
    instance.locationService = locationService;
  }

  public static void injectSupportedCountryService(MobileOperatorSelectionDialog instance,
      ISupportedCountryService supportedCountryService) {
    instance.supportedCountryService = supportedCountryService;
  }
}
