/*
 * Supplies the RoktApi built by BaseNetworkModule.Companion.providesRoktApi from a Json instance,
 * an OkHttpClient and a base URL string. Each get() resolves all three providers and calls the
 * module method, so the api is built from whatever client and Json those providers return at that
 * moment.
 */
package com.raltetia.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.raltetia.network.api.RoktApi;
import kotlinx.serialization.json.Json;
import okhttp3.OkHttpClient;
import javax.inject.Provider;

public final class BaseNetworkModule_Companion_ProvidesRoktApiFactory implements Factory<RoktApi> {
  private final Provider<Json> jsonProvider;
  private final Provider<OkHttpClient> okHttpClientProvider;
  /**
   * A plain String provider whose value goes straight to the module method as the base URL,
   * unchecked here.
   */
  private final Provider<String> baseUrlProvider;

  public BaseNetworkModule_Companion_ProvidesRoktApiFactory(Provider<Json> jsonProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<String> baseUrlProvider) {
    this.jsonProvider = jsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public RoktApi get() {
    return providesRoktApi(jsonProvider.get(), okHttpClientProvider.get(), baseUrlProvider.get());
  }

  public static BaseNetworkModule_Companion_ProvidesRoktApiFactory create(Provider<Json> jsonProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<String> baseUrlProvider) {
    return new BaseNetworkModule_Companion_ProvidesRoktApiFactory(jsonProvider, okHttpClientProvider, baseUrlProvider);
  }

  public static RoktApi providesRoktApi(Json json, OkHttpClient okHttpClient, String baseUrl) {
    return Preconditions.checkNotNullFromProvides(BaseNetworkModule.Companion.providesRoktApi(json, okHttpClient, baseUrl));
  }
}
