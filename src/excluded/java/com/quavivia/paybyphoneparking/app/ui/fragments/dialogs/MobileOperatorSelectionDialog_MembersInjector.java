package com.quavivia.paybyphoneparking.app.ui.fragments.dialogs;

import com.quavivia.parking.appservices.services.ISupportedCountryService;
import com.quavivia.parking.appservices.services.location.ILocationService;

import dagger.MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MobileOperatorSelectionDialog_MembersInjector implements MembersInjector<MobileOperatorSelectionDialog> {
  // Assigns the field directly, so locationService cannot be private in the dialog.
  public static void injectLocationService(MobileOperatorSelectionDialog instance,
      ILocationService locationService) {
    instance.locationService = locationService;
  }

  // Assigns the field directly, so supportedCountryService must also stay non-private.
  public static void injectSupportedCountryService(MobileOperatorSelectionDialog instance,
      ISupportedCountryService supportedCountryService) {
    instance.supportedCountryService = supportedCountryService;
  }
}
