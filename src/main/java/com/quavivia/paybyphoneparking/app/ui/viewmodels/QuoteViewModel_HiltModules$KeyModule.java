/*
 * Returns the fully qualified QuoteViewModel class name as a constant string key.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class QuoteViewModel_HiltModules$KeyModule {
  public static String provide() {


    return "com.quavivia.paybyphoneparking.app.ui.viewmodels.QuoteViewModel";
  }
}
