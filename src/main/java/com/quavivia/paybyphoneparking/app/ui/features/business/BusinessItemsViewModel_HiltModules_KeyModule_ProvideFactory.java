/*
 * Exposes the BusinessItemsViewModel class-name key as a Dagger Factory. Both get() and the static
 * provide() read KeyModule.provide() and pass the result through a null check that throws instead
 * of returning null.
 */
package com.quavivia.paybyphoneparking.app.ui.features.business;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BusinessItemsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BusinessItemsViewModel_HiltModules$KeyModule.provide());
  }
}
