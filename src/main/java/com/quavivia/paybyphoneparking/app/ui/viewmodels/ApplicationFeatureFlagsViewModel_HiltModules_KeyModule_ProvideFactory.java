/*
 * Exposes the ApplicationFeatureFlagsViewModel key string as a Dagger Factory. Both get and the
 * static provide return the KeyModule string after a Preconditions null check.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationFeatureFlagsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ApplicationFeatureFlagsViewModel_HiltModules$KeyModule.provide());
  }
}
