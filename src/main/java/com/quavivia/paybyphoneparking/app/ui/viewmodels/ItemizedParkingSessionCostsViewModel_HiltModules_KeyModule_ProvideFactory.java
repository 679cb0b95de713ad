/*
 * Exposes the ItemizedParkingSessionCostsViewModel key string as a Dagger Factory. Both get and
 * the static provide return the KeyModule value after Preconditions confirms it is not null.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ItemizedParkingSessionCostsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ItemizedParkingSessionCostsViewModel_HiltModules$KeyModule.provide());
  }
}
