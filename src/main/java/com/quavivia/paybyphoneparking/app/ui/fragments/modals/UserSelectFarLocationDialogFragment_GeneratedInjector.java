package com.quavivia.paybyphoneparking.app.ui.fragments.modals;

/**
 * The Hilt component implements this; Hilt_UserSelectFarLocationDialogFragment calls it once per instance.
 */
public interface UserSelectFarLocationDialogFragment_GeneratedInjector {
  void injectUserSelectFarLocationDialogFragment(UserSelectFarLocationDialogFragment userSelectFarLocationDialogFragment);
}
