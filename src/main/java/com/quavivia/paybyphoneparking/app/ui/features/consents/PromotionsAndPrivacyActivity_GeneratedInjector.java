/*
 * Component entry point that fills a PromotionsAndPrivacyActivity's injected members with
 * dependencies.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents;

public interface PromotionsAndPrivacyActivity_GeneratedInjector {
  void injectPromotionsAndPrivacyActivity(PromotionsAndPrivacyActivity promotionsAndPrivacyActivity);
}
