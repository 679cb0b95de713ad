/*
 * Returns a fixed string holding the fully qualified name of the discount offers details view
 * model class.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents.discounts_offers_details.view_models;

public final class DiscountOffersDetailsViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.features.consents.discounts_offers_details.view_models.DiscountOffersDetailsViewModel";
  }
}
