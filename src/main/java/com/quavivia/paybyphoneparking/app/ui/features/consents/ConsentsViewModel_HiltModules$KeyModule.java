/*
 * Returns ConsentsViewModel's fully qualified class name for use as a string key.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents;

public final class ConsentsViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.features.consents.ConsentsViewModel";
  }
}
