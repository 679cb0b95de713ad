/*
 * Supplies an ApiUrlProvider through the javax.inject Provider interface by delegating to
 * ServiceDependencyProvider.INSTANCE, and fails with Dagger's null check if that call returns
 * null.
 */
package com.quavivia.parking.appservices.di;

import com.quavivia.parking.appservices.providers.url.ApiUrlProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceDependencyProvider_ApiUrlProviderFactory implements Provider<ApiUrlProvider> {
  @Override
  public ApiUrlProvider get() {
    return apiUrlProvider();
  }

  public static ApiUrlProvider apiUrlProvider() {
    return Preconditions.checkNotNullFromProvides(ServiceDependencyProvider.INSTANCE.apiUrlProvider());
  }
}
