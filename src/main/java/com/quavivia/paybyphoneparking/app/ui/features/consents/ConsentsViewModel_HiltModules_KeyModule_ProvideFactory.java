/*
 * Dagger factory for the String that ConsentsViewModel_HiltModules$KeyModule.provide() returns.
 * get simply calls provide, and a null from the module throws instead of being returned.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConsentsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ConsentsViewModel_HiltModules$KeyModule.provide());
  }
}
