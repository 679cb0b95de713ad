/*
 * Returns a constant string: the fully qualified name of the apply-coupon view model.
 */
package com.quavivia.paybyphoneparking.app.ui.features.coupons;

public final class ApplyCouponViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.features.coupons.ApplyCouponViewModel";
  }
}
