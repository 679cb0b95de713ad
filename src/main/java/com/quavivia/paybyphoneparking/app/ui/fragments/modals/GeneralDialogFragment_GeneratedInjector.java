package com.quavivia.paybyphoneparking.app.ui.fragments.modals;

/**
 * The Hilt component implements this; Hilt_GeneralDialogFragment calls it once per instance.
 */
public interface GeneralDialogFragment_GeneratedInjector {
  void injectGeneralDialogFragment(GeneralDialogFragment generalDialogFragment);
}
