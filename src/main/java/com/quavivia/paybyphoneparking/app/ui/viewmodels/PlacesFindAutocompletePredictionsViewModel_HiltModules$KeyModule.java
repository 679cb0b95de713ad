/*
 * Returns the fully qualified PlacesFindAutocompletePredictionsViewModel class name as a constant
 * string key.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

public final class PlacesFindAutocompletePredictionsViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.viewmodels.PlacesFindAutocompletePredictionsViewModel";
  }
}
