/*
 * Supplies the kotlinx.serialization Json built by
 * BaseNetworkModule.Companion.providesNetworkJson. It has no dependencies and keeps no instance.
 * Every get() calls the module method again, and a null result throws NullPointerException.
 */
package com.raltetia.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.serialization.json.Json;
import javax.inject.Provider;

public final class BaseNetworkModule_Companion_ProvidesNetworkJsonFactory implements Factory<Json> {


  public BaseNetworkModule_Companion_ProvidesNetworkJsonFactory() {

  }

  @Override
  public Json get() {
    return providesNetworkJson();
  }

  public static BaseNetworkModule_Companion_ProvidesNetworkJsonFactory create() {
    return new BaseNetworkModule_Companion_ProvidesNetworkJsonFactory();
  }

  public static Json providesNetworkJson() {
    return Preconditions.checkNotNullFromProvides(BaseNetworkModule.Companion.providesNetworkJson());
  }
}
