package com.quavivia.paybyphoneparking.app.ui.fragments.shared;

/**
 * Generated class indicating an entry point for component {@link
 * com.quavivia.paybyphoneparking.app.ui.fragments.shared.AddPaymentCardFragment}.
 */
public interface AddPaymentCardFragment_GeneratedInjector {
  /**
   * Entry point the component implements to inject an AddPaymentCardFragment. Keep the signature
   * unchanged.
   */
  void injectAddPaymentCardFragment(AddPaymentCardFragment addPaymentCardFragment);
}
