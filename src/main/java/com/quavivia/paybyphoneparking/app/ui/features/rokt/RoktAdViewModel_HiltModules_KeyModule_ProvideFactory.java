/*
 * Returns the String from RoktAdViewModel_HiltModules$KeyModule.provide(), failing if it is null;
 * get() and the static provide() give the same value.
 */
package com.quavivia.paybyphoneparking.app.ui.features.rokt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RoktAdViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RoktAdViewModel_HiltModules$KeyModule.provide());
  }
}
