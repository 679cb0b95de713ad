package com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger Factory for the PayOnExitAdditionalTimeViewModel key string, where get() and static
 * provide() return the same value.
 */
public final class PayOnExitAdditionalTimeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // Throws if the module yields null, which its literal never does.
    return Preconditions.checkNotNullFromProvides(PayOnExitAdditionalTimeViewModel_HiltModules$KeyModule.provide());
  }
}
