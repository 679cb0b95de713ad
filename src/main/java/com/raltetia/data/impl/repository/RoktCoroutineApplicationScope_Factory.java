/*
 * Builds RoktCoroutineApplicationScope objects for dagger. The four providers are stored at
 * construction and read only in get(), which takes one value from each and passes them to the
 * constructor in a fixed order. create() is the static way to wrap providers, and newInstance()
 * takes ready values and skips the providers.
 */
package com.raltetia.data.impl.repository;

import dagger.internal.Factory;
import com.raltetia.common.api.RoktLifeCycleObserver;
import com.raltetia.data.api.RoktDiagnosticRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import javax.inject.Provider;

public final class RoktCoroutineApplicationScope_Factory implements Factory<RoktCoroutineApplicationScope> {
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;
  private final Provider<RoktDiagnosticRepository> diagnosticRepositoryProvider;
  /**
   * A CoroutineScope of its own, passed third and kept separate from the main dispatcher.
   */
  private final Provider<CoroutineScope> diagnosticScopeProvider;
  private final Provider<RoktLifeCycleObserver> lifeCycleObserverProvider;

  public RoktCoroutineApplicationScope_Factory(Provider<CoroutineDispatcher> mainDispatcherProvider, Provider<RoktDiagnosticRepository> diagnosticRepositoryProvider, Provider<CoroutineScope> diagnosticScopeProvider, Provider<RoktLifeCycleObserver> lifeCycleObserverProvider) {
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.diagnosticRepositoryProvider = diagnosticRepositoryProvider;
    this.diagnosticScopeProvider = diagnosticScopeProvider;
    this.lifeCycleObserverProvider = lifeCycleObserverProvider;
  }

  @Override
  public RoktCoroutineApplicationScope get() {
    // Each call asks every provider again and constructs a new scope object; whether the
    // dependencies are shared depends on what each provider returns.
    return newInstance(mainDispatcherProvider.get(), diagnosticRepositoryProvider.get(), diagnosticScopeProvider.get(), lifeCycleObserverProvider.get());
  }

  public static RoktCoroutineApplicationScope_Factory create(Provider<CoroutineDispatcher> mainDispatcherProvider, Provider<RoktDiagnosticRepository> diagnosticRepositoryProvider, Provider<CoroutineScope> diagnosticScopeProvider, Provider<RoktLifeCycleObserver> lifeCycleObserverProvider) {
    return new RoktCoroutineApplicationScope_Factory(mainDispatcherProvider, diagnosticRepositoryProvider, diagnosticScopeProvider, lifeCycleObserverProvider);
  }

  /**
   * The argument order must match the RoktCoroutineApplicationScope constructor, and get() relies
   * on that order.
   */
  public static RoktCoroutineApplicationScope newInstance(CoroutineDispatcher mainDispatcher, RoktDiagnosticRepository diagnosticRepository, CoroutineScope diagnosticScope, RoktLifeCycleObserver lifeCycleObserver) {
    return new RoktCoroutineApplicationScope(mainDispatcher, diagnosticRepository, diagnosticScope, lifeCycleObserver);
  }
}
