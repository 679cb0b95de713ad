/*
 * Assembles the NetworkSetup from the application Context, the tail, trace and global-headers
 * interceptors and an HttpInspectorProvider by passing them to ProviderModule. It throws if the
 * module returns null.
 */
package com.quavivia.parking.appservices.di.module;

import android.content.Context;
import com.quavivia.parking.appservices.network.HttpInspectorProvider;
import com.quavivia.parking.appservices.network.NetworkSetup;
import com.quavivia.parking.appservices.network.NetworkTraceInterceptor;
import com.quavivia.parking.appservices.network.TailInterceptor;
import okhttp3.Interceptor;

import dagger.internal.Preconditions;

public final class ProviderModule_NetworkSetupFactory {
  private ProviderModule_NetworkSetupFactory() {
  }

  /**
   * Its interceptors can come from NetworkModule's three interceptor factories and its inspector
   * provider from FlavorModule_HttpInspectorProviderFactory.
   */
  public static NetworkSetup networkSetup(Context appContext, TailInterceptor tailInterceptor, NetworkTraceInterceptor networkTraceInterceptor, Interceptor globalHeadersInterceptor, HttpInspectorProvider httpInspectorProvider) {
    return Preconditions.checkNotNullFromProvides(ProviderModule.INSTANCE.networkSetup(appContext, tailInterceptor, networkTraceInterceptor, globalHeadersInterceptor, httpInspectorProvider));
  }
}
