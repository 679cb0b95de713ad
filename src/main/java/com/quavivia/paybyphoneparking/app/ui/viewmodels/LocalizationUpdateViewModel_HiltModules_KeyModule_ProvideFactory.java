/*
 * Exposes the LocalizationUpdateViewModel key string as a Dagger Factory. Both get and the static
 * provide return the KeyModule value after a Preconditions null check.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocalizationUpdateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LocalizationUpdateViewModel_HiltModules$KeyModule.provide());
  }
}
