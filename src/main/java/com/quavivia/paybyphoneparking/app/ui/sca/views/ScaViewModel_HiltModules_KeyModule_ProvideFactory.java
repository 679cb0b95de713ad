/*
 * Exposes the key module's string as a Factory; get() and the static provide() return the same
 * checked value.
 */
package com.quavivia.paybyphoneparking.app.ui.sca.views;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ScaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // Throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(ScaViewModel_HiltModules$KeyModule.provide());
  }
}
