/*
 * Returns the fully qualified PaymentProcessorV3TestViewModel class name as a constant string key.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

public final class PaymentProcessorV3TestViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.viewmodels.PaymentProcessorV3TestViewModel";
  }
}
