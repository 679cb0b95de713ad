/*
 * Creates SessionStore from TimeProvider and RoktSdkConfig providers, both read only when get()
 * runs. Each get() builds a new store, and newInstance() takes the two values directly.
 */
package com.raltetia.data.impl.repository;

import dagger.internal.Factory;
import com.raltetia.core.models.RoktSdkConfig;
import com.raltetia.core.utilities.TimeProvider;
import javax.inject.Provider;

public final class SessionStore_Factory implements Factory<SessionStore> {
  private final Provider<TimeProvider> timeProviderProvider;
  private final Provider<RoktSdkConfig> sdkConfigProvider;

  public SessionStore_Factory(Provider<TimeProvider> timeProviderProvider, Provider<RoktSdkConfig> sdkConfigProvider) {
    this.timeProviderProvider = timeProviderProvider;
    this.sdkConfigProvider = sdkConfigProvider;
  }

  @Override
  public SessionStore get() {
    // Several repository factories take SessionStore through their own providers, so sharing one
    // store across them depends on those providers, not on this factory.
    return newInstance(timeProviderProvider.get(), sdkConfigProvider.get());
  }

  public static SessionStore_Factory create(Provider<TimeProvider> timeProviderProvider, Provider<RoktSdkConfig> sdkConfigProvider) {
    return new SessionStore_Factory(timeProviderProvider, sdkConfigProvider);
  }

  public static SessionStore newInstance(TimeProvider timeProvider, RoktSdkConfig sdkConfig) {
    return new SessionStore(timeProvider, sdkConfig);
  }
}
