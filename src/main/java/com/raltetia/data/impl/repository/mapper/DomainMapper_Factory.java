/*
 * Builds DomainMapper for Dagger from a provider of RoktDataBinding; each get() asks the provider
 * for a binding and passes it to newInstance, which constructs a new mapper every call.
 */
package com.raltetia.data.impl.repository.mapper;

import dagger.internal.Factory;
import com.raltetia.data.api.RoktDataBinding;
import javax.inject.Provider;

public final class DomainMapper_Factory implements Factory<DomainMapper> {
  private final Provider<? extends RoktDataBinding> dataBindingProvider;

  public DomainMapper_Factory(Provider<? extends RoktDataBinding> dataBindingProvider) {
    this.dataBindingProvider = dataBindingProvider;
  }

  @Override
  public DomainMapper get() {
    // The provider is read here rather than in the constructor, so no binding is requested until a
    // mapper is.
    return newInstance(dataBindingProvider.get());
  }

  public static DomainMapper_Factory create(Provider<? extends RoktDataBinding> dataBindingProvider) {
    return new DomainMapper_Factory(dataBindingProvider);
  }

  public static DomainMapper newInstance(RoktDataBinding dataBinding) {
    return new DomainMapper(dataBinding);
  }
}
