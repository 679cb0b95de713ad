/*
 * Lets a component inject the dependencies of a MobileOperatorSelectionDialog.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.dialogs;

public interface MobileOperatorSelectionDialog_GeneratedInjector {
  void injectMobileOperatorSelectionDialog(MobileOperatorSelectionDialog unsafeCast);
}
