/*
 * provide() returns the fully qualified name of this package's ad view model class as a constant
 * String.
 */
package com.quavivia.paybyphoneparking.app.ui.features.rokt;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RoktAdViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.features.rokt.RoktAdViewModel";
  }
}
