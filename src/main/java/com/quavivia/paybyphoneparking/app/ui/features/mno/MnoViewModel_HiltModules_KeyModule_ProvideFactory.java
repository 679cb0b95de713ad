/*
 * Exposes MnoViewModel's key-module String as a Factory and through the static provide. The value
 * is checked for null, so a null from the module fails at once.
 */
package com.quavivia.paybyphoneparking.app.ui.features.mno;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MnoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MnoViewModel_HiltModules$KeyModule.provide());
  }
}
