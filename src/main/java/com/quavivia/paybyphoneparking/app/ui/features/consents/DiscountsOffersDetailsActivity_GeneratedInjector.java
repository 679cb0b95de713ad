/*
 * Component entry point that fills a DiscountsOffersDetailsActivity's injected members with
 * dependencies.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents;

public interface DiscountsOffersDetailsActivity_GeneratedInjector {
  void injectDiscountsOffersDetailsActivity(
      DiscountsOffersDetailsActivity discountsOffersDetailsActivity);
}
