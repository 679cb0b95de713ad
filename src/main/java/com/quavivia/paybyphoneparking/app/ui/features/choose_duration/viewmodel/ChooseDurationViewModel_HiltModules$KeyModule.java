/*
 * Returns ChooseDurationViewModel's fully qualified class name as a string key, which
 * ChooseDurationViewModel_HiltModules_KeyModule_ProvideFactory reads.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel;

public final class ChooseDurationViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.ChooseDurationViewModel";
  }
}
