/*
 * Returns the fully qualified FpsViewModel class name as a string key.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

public final class FpsViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.viewmodels.FpsViewModel";
  }
}
