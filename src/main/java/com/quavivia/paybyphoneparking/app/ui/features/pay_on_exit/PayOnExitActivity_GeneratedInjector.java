/*
 * Hilt component method that injects a PayOnExitActivity instance.
 */
package com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit;

public interface PayOnExitActivity_GeneratedInjector {
  void injectPayOnExitActivity(PayOnExitActivity payOnExitActivity);
}
