/*
 * Supplies the local notifications service for injection from the shared ServiceDependencyProvider
 * instance, with no inputs.
 */
package com.quavivia.parking.appservices.di;

import com.quavivia.paybyphoneparking.appservices.services.ILocalNotificationsService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceDependencyProvider_LocalNotificationsServiceFactory implements Provider<ILocalNotificationsService> {
  @Override
  public ILocalNotificationsService get() {
    return localNotificationsService();
  }

  public static ILocalNotificationsService localNotificationsService() {
    // A null from the provider method becomes a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(ServiceDependencyProvider.INSTANCE.localNotificationsService());
  }
}
