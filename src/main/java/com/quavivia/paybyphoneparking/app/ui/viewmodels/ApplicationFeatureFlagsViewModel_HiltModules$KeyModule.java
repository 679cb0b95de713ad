/*
 * Returns the fully qualified ApplicationFeatureFlagsViewModel class name as a constant string
 * key.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

public final class ApplicationFeatureFlagsViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.viewmodels.ApplicationFeatureFlagsViewModel";
  }
}
