/*
 * Returns NavigationViewModel's fully qualified class name as a constant string.
 */
package com.quavivia.paybyphoneparking.app.ui.features.home;

public final class NavigationViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.features.home.NavigationViewModel";
  }
}
