/*
 * Builds a NetworkTraceInterceptor from a Context through NetworkModule's singleton and fails with
 * NullPointerException on a null result. ProviderModule_NetworkSetupFactory takes it as one of its
 * five inputs.
 */
package com.quavivia.parking.appservices.di.module;

import android.content.Context;
import com.quavivia.parking.appservices.network.NetworkTraceInterceptor;

import dagger.internal.Preconditions;

public final class NetworkModule_NetworkTraceInterceptorFactory {
  private NetworkModule_NetworkTraceInterceptorFactory() {
  }

  public static NetworkTraceInterceptor networkTraceInterceptor(Context context) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.networkTraceInterceptor(context));
  }
}
