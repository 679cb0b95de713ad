/*
 * Fills the three injected fields of a ParkingSessionsActivity. The constructor keeps one Provider
 * per field, and injectMembers asks each provider for a value and stores it through the matching
 * static setter. The static setters can also be called on their own, to set a single field without
 * the others.
 */
package com.quavivia.paybyphoneparking.app.ui.activities;

import android.content.Context;
import com.quavivia.parking.appservices.experimentation.ExperimentationService;
import com.quavivia.parking.appservices.network.HttpInspectorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParkingSessionsActivity_MembersInjector implements MembersInjector<ParkingSessionsActivity> {
  private final Provider<Context> appContextProvider;

  private final Provider<HttpInspectorProvider> httpInspectorProviderProvider;

  private final Provider<ExperimentationService> experimentationServiceProvider;

  public ParkingSessionsActivity_MembersInjector(Provider<Context> appContextProvider,
      Provider<HttpInspectorProvider> httpInspectorProviderProvider,
      Provider<ExperimentationService> experimentationServiceProvider) {
    this.appContextProvider = appContextProvider;
    this.httpInspectorProviderProvider = httpInspectorProviderProvider;
    this.experimentationServiceProvider = experimentationServiceProvider;
  }

  /**
   * Values are fetched and set in field order: app context, HTTP inspector provider, then
   * experimentation service. Until this runs, reading any of those lateinit fields in the activity
   * throws.
   */
  @Override
  public void injectMembers(ParkingSessionsActivity instance) {
    injectAppContext(instance, appContextProvider.get());
    injectHttpInspectorProvider(instance, httpInspectorProviderProvider.get());
    injectExperimentationService(instance, experimentationServiceProvider.get());
  }

  /**
   * Writes straight into the activity's field, which Java can reach only because the Kotlin
   * lateinit property is not private.
   */
  public static void injectAppContext(ParkingSessionsActivity instance, Context appContext) {
    instance.appContext = appContext;
  }

  public static void injectHttpInspectorProvider(ParkingSessionsActivity instance, HttpInspectorProvider httpInspectorProvider) {
    instance.httpInspectorProvider = httpInspectorProvider;
  }

  public static void injectExperimentationService(ParkingSessionsActivity instance, ExperimentationService experimentationService) {
    instance.experimentationService = experimentationService;
  }
}
