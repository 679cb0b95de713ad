/*
 * Returns MnoViewModel's fully qualified class name as a constant string.
 */
package com.quavivia.paybyphoneparking.app.ui.features.mno;

public final class MnoViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.features.mno.MnoViewModel";
  }
}
