/*
 * Returns PayOnExitAdditionalTimeViewModel's fully qualified class name as a fixed string.
 */
package com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit;

public final class PayOnExitAdditionalTimeViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitAdditionalTimeViewModel";
  }
}
