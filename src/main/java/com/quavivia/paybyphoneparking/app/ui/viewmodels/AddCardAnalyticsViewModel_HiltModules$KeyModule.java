/*
 * Returns the fully qualified AddCardAnalyticsViewModel class name as a constant string key.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

public final class AddCardAnalyticsViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.viewmodels.AddCardAnalyticsViewModel";
  }
}
