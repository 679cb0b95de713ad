/*
 * Exposes a DebugUtilsImpl as the DebugUtils interface through
 * BaseNetworkModule.Companion.providesDebugUtils. get() takes an implementation from the provider,
 * hands it to that module method and returns the result.
 */
package com.raltetia.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.raltetia.network.DebugUtils;
import com.raltetia.network.DebugUtilsImpl;
import javax.inject.Provider;

public final class BaseNetworkModule_Companion_ProvidesDebugUtilsFactory implements Factory<DebugUtils> {
  private final Provider<DebugUtilsImpl> debugUtilsProvider;

  public BaseNetworkModule_Companion_ProvidesDebugUtilsFactory(Provider<DebugUtilsImpl> debugUtilsProvider) {
    this.debugUtilsProvider = debugUtilsProvider;
  }

  @Override
  public DebugUtils get() {
    return providesDebugUtils(debugUtilsProvider.get());
  }

  public static BaseNetworkModule_Companion_ProvidesDebugUtilsFactory create(Provider<DebugUtilsImpl> debugUtilsProvider) {
    return new BaseNetworkModule_Companion_ProvidesDebugUtilsFactory(debugUtilsProvider);
  }

  public static DebugUtils providesDebugUtils(DebugUtilsImpl debugUtils) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // any DebugUtils returned from here is non-null.
    return Preconditions.checkNotNullFromProvides(BaseNetworkModule.Companion.providesDebugUtils(debugUtils));
  }
}
