/*
 * Hands out the credential store repository from the ServicesModule singleton as a Provider; get
 * and the static method both call the module and throw when it returns null.
 */
package com.quavivia.parking.appservices.di;

import com.quavivia.paybyphoneparking.appservices.repositories.ICredentialStoreRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesModule_CredentialStoreRepositoryFactory implements Provider<ICredentialStoreRepository> {
  @Override
  public ICredentialStoreRepository get() {
    return credentialStoreRepository();
  }

  public static ICredentialStoreRepository credentialStoreRepository() {
    return Preconditions.checkNotNullFromProvides(ServicesModule.INSTANCE.credentialStoreRepository());
  }
}
