/*
 * Returns ProviderModule's AvailabilityBoroughService and needs no inputs. A null result throws
 * NullPointerException instead of reaching the holder's availabilityBoroughService field.
 */
package com.quavivia.parking.appservices.di.module;

import com.quavivia.paybyphoneparking.appservices.services.AvailabilityBoroughService;

import dagger.internal.Preconditions;

public final class ProviderModule_AvailabilityBoroughServiceFactory {
  private ProviderModule_AvailabilityBoroughServiceFactory() {
  }

  public static AvailabilityBoroughService availabilityBoroughService() {
    return Preconditions.checkNotNullFromProvides(ProviderModule.INSTANCE.availabilityBoroughService());
  }
}
