/*
 * Lets Hilt_ConsentDetailsActivity pass a ConsentDetailsActivity to its component for injection.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents;

public interface ConsentDetailsActivity_GeneratedInjector {
  void injectConsentDetailsActivity(ConsentDetailsActivity consentDetailsActivity);
}
