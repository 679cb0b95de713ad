/*
 * Creates RoktEventRepositoryImpl from six providers, which are stored untouched and read only in
 * get(). Each get() resolves every provider once, in declaration order, and hands the values to
 * newInstance(), which calls the constructor in the same order. create() wraps the constructor for
 * callers that hold providers.
 */
package com.raltetia.data.impl.repository;

import dagger.internal.Factory;
import com.raltetia.data.api.RoktDiagnosticRepository;
import com.raltetia.data.impl.repository.mapper.DomainMapper;
import com.raltetia.network.RoktNetworkDataSource;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import javax.inject.Provider;

public final class RoktEventRepositoryImpl_Factory implements Factory<RoktEventRepositoryImpl> {
  /**
   * Typed as a plain CoroutineScope, so whatever scope the provider returns becomes the
   * repository's first argument.
   */
  private final Provider<CoroutineScope> roktCoroutineApplicationScopeProvider;
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;
  private final Provider<RoktNetworkDataSource> datasourceProvider;
  /**
   * The event repository takes the diagnostic repository through its RoktDiagnosticRepository
   * interface, so whichever implementation the provider returns is used.
   */
  private final Provider<RoktDiagnosticRepository> roktDiagnosticRepositoryProvider;
  private final Provider<DomainMapper> domainMapperProvider;
  private final Provider<SessionStore> sessionStoreProvider;

  public RoktEventRepositoryImpl_Factory(Provider<CoroutineScope> roktCoroutineApplicationScopeProvider, Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<RoktNetworkDataSource> datasourceProvider, Provider<RoktDiagnosticRepository> roktDiagnosticRepositoryProvider, Provider<DomainMapper> domainMapperProvider, Provider<SessionStore> sessionStoreProvider) {
    this.roktCoroutineApplicationScopeProvider = roktCoroutineApplicationScopeProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.datasourceProvider = datasourceProvider;
    this.roktDiagnosticRepositoryProvider = roktDiagnosticRepositoryProvider;
    this.domainMapperProvider = domainMapperProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public RoktEventRepositoryImpl get() {
    // A new repository is built on every call; nothing here caches the result or the provider
    // values.
    return newInstance(roktCoroutineApplicationScopeProvider.get(), ioDispatcherProvider.get(), datasourceProvider.get(), roktDiagnosticRepositoryProvider.get(), domainMapperProvider.get(), sessionStoreProvider.get());
  }

  public static RoktEventRepositoryImpl_Factory create(Provider<CoroutineScope> roktCoroutineApplicationScopeProvider, Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<RoktNetworkDataSource> datasourceProvider, Provider<RoktDiagnosticRepository> roktDiagnosticRepositoryProvider, Provider<DomainMapper> domainMapperProvider, Provider<SessionStore> sessionStoreProvider) {
    return new RoktEventRepositoryImpl_Factory(roktCoroutineApplicationScopeProvider, ioDispatcherProvider, datasourceProvider, roktDiagnosticRepositoryProvider, domainMapperProvider, sessionStoreProvider);
  }

  /**
   * The parameter order mirrors the constructor, so if the constructor's order changes, this
   * method and get() must change together.
   */
  public static RoktEventRepositoryImpl newInstance(CoroutineScope roktCoroutineApplicationScope, CoroutineDispatcher ioDispatcher, RoktNetworkDataSource datasource, RoktDiagnosticRepository roktDiagnosticRepository, DomainMapper domainMapper, SessionStore sessionStore) {
    return new RoktEventRepositoryImpl(roktCoroutineApplicationScope, ioDispatcher, datasource, roktDiagnosticRepository, domainMapper, sessionStore);
  }
}
