/*
 * Lets Hilt_DiscountsOffersActivity pass a DiscountsOffersActivity to its component for injection.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents;

public interface DiscountsOffersActivity_GeneratedInjector {
  void injectDiscountsOffersActivity(DiscountsOffersActivity discountsOffersActivity);
}
