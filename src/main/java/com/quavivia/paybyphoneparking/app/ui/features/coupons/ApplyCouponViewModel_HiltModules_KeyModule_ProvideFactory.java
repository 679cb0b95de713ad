/*
 * Wraps the apply-coupon key string in a Dagger Factory, and get simply delegates to the static
 * provide.
 */
package com.quavivia.paybyphoneparking.app.ui.features.coupons;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplyCouponViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // Throws NullPointerException if the key module ever returns null.
    return Preconditions.checkNotNullFromProvides(ApplyCouponViewModel_HiltModules$KeyModule.provide());
  }
}
