package com.quavivia.paybyphoneparking.app.ui.fragments.modals;

/**
 * The Hilt component implements this; Hilt_ModalPopupAlreadyParkedFragment calls it once per instance.
 */
public interface ModalPopupAlreadyParkedFragment_GeneratedInjector {
  void injectModalPopupAlreadyParkedFragment(ModalPopupAlreadyParkedFragment modalPopupAlreadyParkedFragment);
}
