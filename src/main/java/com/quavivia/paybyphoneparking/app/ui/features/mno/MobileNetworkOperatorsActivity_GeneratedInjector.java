/*
 * Declares the single method that injects a MobileNetworkOperatorsActivity.
 */
package com.quavivia.paybyphoneparking.app.ui.features.mno;

public interface MobileNetworkOperatorsActivity_GeneratedInjector {
  void injectMobileNetworkOperatorsActivity(MobileNetworkOperatorsActivity mobileNetworkOperatorsActivity);
}
