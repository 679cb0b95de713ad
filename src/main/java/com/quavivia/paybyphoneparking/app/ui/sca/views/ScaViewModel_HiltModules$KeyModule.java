/*
 * Supplies ScaViewModel's fully qualified class name as a string key.
 */
package com.quavivia.paybyphoneparking.app.ui.sca.views;

public final class ScaViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.sca.views.ScaViewModel";
  }
}
