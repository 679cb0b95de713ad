package com.quavivia.paybyphoneparking.app.ui.features.parking.payment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger Factory for the ConfirmParkingDetailsViewModel key string, and get() simply delegates to
 * static provide().
 */
public final class ConfirmParkingDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // Throws if the module yields null, which its literal never does.
    return Preconditions.checkNotNullFromProvides(ConfirmParkingDetailsViewModel_HiltModules$KeyModule.provide());
  }
}
