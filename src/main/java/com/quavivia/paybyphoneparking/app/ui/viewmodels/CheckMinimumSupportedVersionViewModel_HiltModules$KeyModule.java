/*
 * Returns the fully qualified CheckMinimumSupportedVersionViewModel class name as a constant
 * string key.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

public final class CheckMinimumSupportedVersionViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.viewmodels.CheckMinimumSupportedVersionViewModel";
  }
}
