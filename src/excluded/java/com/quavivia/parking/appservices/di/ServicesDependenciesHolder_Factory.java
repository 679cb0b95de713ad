/*
 * Supplies ServicesDependenciesHolder instances through the javax.inject Provider interface,
 * building a new holder from its no-argument constructor on each call.
 */
package com.quavivia.parking.appservices.di;

import javax.inject.Provider;

public final class ServicesDependenciesHolder_Factory implements Provider<ServicesDependenciesHolder> {
  @Override
  public ServicesDependenciesHolder get() {
    return newInstance();
  }

  public static ServicesDependenciesHolder newInstance() {
    return new ServicesDependenciesHolder();
  }
}
