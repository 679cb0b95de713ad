/*
 * Sets the consent service field of a GdprDisclosureActivity from a Provider. injectMembers
 * fetches the value and hands it to the static setter, which writes the activity's field directly,
 * so that field must be reachable from this package.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents;

import com.quavivia.parking.appservices.services.consents.IConsentService;

import dagger.MembersInjector;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GdprDisclosureActivity_MembersInjector implements MembersInjector<GdprDisclosureActivity> {
  private final Provider<IConsentService> consentsServiceProvider;

  public GdprDisclosureActivity_MembersInjector(Provider<IConsentService> consentsServiceProvider) {
    this.consentsServiceProvider = consentsServiceProvider;
  }

  public static MembersInjector<GdprDisclosureActivity> create(
      Provider<IConsentService> consentsServiceProvider) {
    return new GdprDisclosureActivity_MembersInjector(consentsServiceProvider);
  }

  @Override
  public void injectMembers(GdprDisclosureActivity instance) {
    // Provider.get runs on every injection, and whether it returns a shared instance depends on
    // how the service is bound.
    injectConsentsService(instance, consentsServiceProvider.get());
  }
  public static void injectConsentsService(GdprDisclosureActivity instance,
      IConsentService consentsService) {
    instance.consentsService = consentsService;
  }
}
