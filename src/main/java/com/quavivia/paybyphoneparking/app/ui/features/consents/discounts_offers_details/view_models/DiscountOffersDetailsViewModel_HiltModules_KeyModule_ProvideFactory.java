/*
 * Dagger factory for the String that
 * DiscountOffersDetailsViewModel_HiltModules$KeyModule.provide() returns. get delegates to
 * provide, which throws if the module returns null.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents.discounts_offers_details.view_models;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DiscountOffersDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DiscountOffersDetailsViewModel_HiltModules$KeyModule.provide());
  }
}
