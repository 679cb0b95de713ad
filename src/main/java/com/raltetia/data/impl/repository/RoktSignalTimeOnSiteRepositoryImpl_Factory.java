/*
 * Assembles RoktSignalTimeOnSiteRepositoryImpl from five providers that are read only in get().
 * Each get() fetches a scope, dispatcher, event repository, lifecycle observer and SDK config, and
 * passes them in that order through newInstance(). create() wraps the constructor. The repository
 * keeps its open visits in an instance map, so a visit started on one instance cannot be ended on
 * another.
 */
package com.raltetia.data.impl.repository;

import dagger.internal.Factory;
import com.raltetia.common.api.RoktLifeCycleObserver;
import com.raltetia.core.models.RoktSdkConfig;
import com.raltetia.data.api.RoktEventRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import javax.inject.Provider;

public final class RoktSignalTimeOnSiteRepositoryImpl_Factory implements Factory<RoktSignalTimeOnSiteRepositoryImpl> {
  /**
   * The scope the repository launches its event posts in; the repository never cancels it.
   */
  private final Provider<CoroutineScope> scopeProvider;
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;
  private final Provider<RoktEventRepository> eventRepositoryProvider;
  /**
   * Visits register and deregister their resume handlers with this observer.
   */
  private final Provider<RoktLifeCycleObserver> lifeCycleObserverProvider;
  /**
   * The repository reads its "time-on-site" feature flag from this config.
   */
  private final Provider<RoktSdkConfig> roktSdkConfigProvider;

  public RoktSignalTimeOnSiteRepositoryImpl_Factory(Provider<CoroutineScope> scopeProvider, Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<RoktEventRepository> eventRepositoryProvider, Provider<RoktLifeCycleObserver> lifeCycleObserverProvider, Provider<RoktSdkConfig> roktSdkConfigProvider) {
    this.scopeProvider = scopeProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.lifeCycleObserverProvider = lifeCycleObserverProvider;
    this.roktSdkConfigProvider = roktSdkConfigProvider;
  }

  @Override
  public RoktSignalTimeOnSiteRepositoryImpl get() {
    return newInstance(scopeProvider.get(), ioDispatcherProvider.get(), eventRepositoryProvider.get(), lifeCycleObserverProvider.get(), roktSdkConfigProvider.get());
  }

  public static RoktSignalTimeOnSiteRepositoryImpl_Factory create(Provider<CoroutineScope> scopeProvider, Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<RoktEventRepository> eventRepositoryProvider, Provider<RoktLifeCycleObserver> lifeCycleObserverProvider, Provider<RoktSdkConfig> roktSdkConfigProvider) {
    return new RoktSignalTimeOnSiteRepositoryImpl_Factory(scopeProvider, ioDispatcherProvider, eventRepositoryProvider, lifeCycleObserverProvider, roktSdkConfigProvider);
  }

  /**
   * A direct path for callers that already hold the values; its order mirrors get().
   */
  public static RoktSignalTimeOnSiteRepositoryImpl newInstance(CoroutineScope scope, CoroutineDispatcher ioDispatcher, RoktEventRepository eventRepository, RoktLifeCycleObserver lifeCycleObserver, RoktSdkConfig roktSdkConfig) {
    return new RoktSignalTimeOnSiteRepositoryImpl(scope, ioDispatcher, eventRepository, lifeCycleObserver, roktSdkConfig);
  }
}
