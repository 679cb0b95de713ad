/*
 * Wraps the ChooseDurationViewModel class-name key as a Dagger Factory. get() delegates to the
 * static provide(), which calls KeyModule.provide() and rejects a null result with a
 * NullPointerException.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChooseDurationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ChooseDurationViewModel_HiltModules$KeyModule.provide());
  }
}
