package com.quavivia.paybyphoneparking.app.ui.fragments.modals;

/**
 * The Hilt component implements this; Hilt_PayOnExitPaymentNotRequiredDialogFragment calls it once per instance.
 */
public interface PayOnExitPaymentNotRequiredDialogFragment_GeneratedInjector {
  void injectPayOnExitPaymentNotRequiredDialogFragment(PayOnExitPaymentNotRequiredDialogFragment payOnExitPaymentNotRequiredDialogFragment);
}
