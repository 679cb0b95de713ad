/*
 * Supplies the borough availability service to dependency injection from the shared
 * ServiceDependencyProvider instance, with no inputs.
 */
package com.quavivia.parking.appservices.di;

import com.quavivia.paybyphoneparking.appservices.services.AvailabilityBoroughService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceDependencyProvider_AvailabilityBoroughServiceFactory implements Provider<AvailabilityBoroughService> {
  @Override
  public AvailabilityBoroughService get() {
    return availabilityBoroughService();
  }

  public static AvailabilityBoroughService availabilityBoroughService() {
    // checkNotNullFromProvides throws a NullPointerException if the provider method returns null,
    // so a missing service fails here rather than later.
    return Preconditions.checkNotNullFromProvides(ServiceDependencyProvider.INSTANCE.availabilityBoroughService());
  }
}
