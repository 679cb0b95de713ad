/*
 * Exposes the WebLoginViewModel key string as a Dagger Factory. Both get and provide return the
 * KeyModule value after a Preconditions null check.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebLoginViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(WebLoginViewModel_HiltModules$KeyModule.provide());
  }
}
