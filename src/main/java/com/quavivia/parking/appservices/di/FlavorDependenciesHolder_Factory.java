/*
 * Creates a FlavorDependenciesHolder through its no-argument constructor; its
 * identityTokenObserver field stays unset until the members injector fills it.
 */
package com.quavivia.parking.appservices.di;

public final class FlavorDependenciesHolder_Factory {
  private FlavorDependenciesHolder_Factory() {
  }

  public static FlavorDependenciesHolder newInstance() {
    return new FlavorDependenciesHolder();
  }
}
