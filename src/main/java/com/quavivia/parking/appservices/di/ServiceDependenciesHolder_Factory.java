/*
 * Creates an empty ServiceDependenciesHolder; its fields stay unset until the members-injector
 * methods run.
 */
package com.quavivia.parking.appservices.di;

public final class ServiceDependenciesHolder_Factory {
  private ServiceDependenciesHolder_Factory() {
  }

  public static ServiceDependenciesHolder newInstance() {
    return new ServiceDependenciesHolder();
  }
}
