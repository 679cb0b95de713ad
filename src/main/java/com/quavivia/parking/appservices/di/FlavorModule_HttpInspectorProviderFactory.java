/*
 * Calls httpInspectorProvider on FlavorModule.INSTANCE, the Kotlin object's singleton, which
 * builds a new HttpInspectorProvider from the Context on each call. checkNotNullFromProvides
 * throws NullPointerException if the result is null.
 */
package com.quavivia.parking.appservices.di;

import android.content.Context;
import com.quavivia.parking.appservices.network.HttpInspectorProvider;

import dagger.internal.Preconditions;

public final class FlavorModule_HttpInspectorProviderFactory {
  private FlavorModule_HttpInspectorProviderFactory() {
  }

  public static HttpInspectorProvider httpInspectorProvider(Context context) {
    return Preconditions.checkNotNullFromProvides(FlavorModule.INSTANCE.httpInspectorProvider(context));
  }
}
