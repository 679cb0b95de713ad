/*
 * Returns the OkHttp Interceptor from NetworkModule's globalHeadersInterceptor.
 * ProviderModule_NetworkSetupFactory takes a plain Interceptor as its globalHeadersInterceptor
 * input.
 */
package com.quavivia.parking.appservices.di.module;

import okhttp3.Interceptor;

import dagger.internal.Preconditions;

public final class NetworkModule_GlobalHeadersInterceptorFactory {
  private NetworkModule_GlobalHeadersInterceptorFactory() {
  }

  public static Interceptor globalHeadersInterceptor() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.globalHeadersInterceptor());
  }
}
