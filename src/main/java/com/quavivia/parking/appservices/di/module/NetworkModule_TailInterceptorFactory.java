/*
 * Builds a TailInterceptor from a Context through NetworkModule and throws on a null result. It
 * becomes the tailInterceptor argument of ProviderModule_NetworkSetupFactory.
 */
package com.quavivia.parking.appservices.di.module;

import android.content.Context;
import com.quavivia.parking.appservices.network.TailInterceptor;

import dagger.internal.Preconditions;

public final class NetworkModule_TailInterceptorFactory {
  private NetworkModule_TailInterceptorFactory() {
  }

  public static TailInterceptor tailInterceptor(Context context) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.tailInterceptor(context));
  }
}
