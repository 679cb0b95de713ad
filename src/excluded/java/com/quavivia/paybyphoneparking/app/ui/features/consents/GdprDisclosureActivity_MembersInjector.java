package com.quavivia.paybyphoneparking.app.ui.features.consents;

import com.quavivia.parking.appservices.services.consents.IConsentService;

import dagger.MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GdprDisclosureActivity_MembersInjector implements MembersInjector<GdprDisclosureActivity> {
  // Assigns the field directly, so consentsService cannot be private in GdprDisclosureActivity.
  public static void injectConsentsService(GdprDisclosureActivity instance,
      IConsentService consentsService) {
    instance.consentsService = consentsService;
  }
}
