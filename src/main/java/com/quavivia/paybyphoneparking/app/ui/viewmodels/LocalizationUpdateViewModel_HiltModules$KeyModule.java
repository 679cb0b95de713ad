/*
 * Returns the fully qualified LocalizationUpdateViewModel class name as a constant string key.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

public final class LocalizationUpdateViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.viewmodels.LocalizationUpdateViewModel";
  }
}
