/*
 * Hands out the supported country service from the ServicesModule singleton as a Provider, calling
 * the module on every get and throwing a NullPointerException if it returns null.
 */
package com.quavivia.parking.appservices.di;

import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesModule_SupportedCountryServiceFactory implements Provider<ISupportedCountryService> {
  @Override
  public ISupportedCountryService get() {
    return supportedCountryService();
  }

  public static ISupportedCountryService supportedCountryService() {
    return Preconditions.checkNotNullFromProvides(ServicesModule.INSTANCE.supportedCountryService());
  }
}
