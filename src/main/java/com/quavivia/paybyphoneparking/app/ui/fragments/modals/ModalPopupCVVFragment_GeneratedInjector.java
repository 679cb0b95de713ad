package com.quavivia.paybyphoneparking.app.ui.fragments.modals;

/**
 * The Hilt component implements this; Hilt_ModalPopupCVVFragment calls it once per instance.
 */
public interface ModalPopupCVVFragment_GeneratedInjector {
  void injectModalPopupCVVFragment(ModalPopupCVVFragment modalPopupCVVFragment);
}
