package com.quavivia.paybyphoneparking.app.ui.fragments.modals;

/**
 * The Hilt component implements this; Hilt_ModalPopupSelectDefaultPaymentMethodFragment calls it once per instance.
 */
public interface ModalPopupSelectDefaultPaymentMethodFragment_GeneratedInjector {
  void injectModalPopupSelectDefaultPaymentMethodFragment(ModalPopupSelectDefaultPaymentMethodFragment modalPopupSelectDefaultPaymentMethodFragment);
}
