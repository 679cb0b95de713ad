/*
 * Builds an AirshipTagManager from user defaults, analytics, an AirshipTagger and a Context by
 * passing all four, in order, to ProviderModule's singleton. It throws NullPointerException if the
 * singleton returns null.
 */
package com.quavivia.parking.appservices.di.module;

import android.content.Context;
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository;
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagManager;
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagger;
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService;

import dagger.internal.Preconditions;

public final class ProviderModule_AirshipTagManagerFactory {
  private ProviderModule_AirshipTagManagerFactory() {
  }

  /**
   * The tagger is what ProviderModule_AirshipTaggerFactory builds from a TagEditor, and the
   * analytics input matches what ProviderModule_AnalyticsServiceFactory returns, so a caller needs
   * both before calling this.
   */
  public static AirshipTagManager airshipTagManager(IUserDefaultsRepository userDefaultsRepository, IAnalyticsService analyticsService, AirshipTagger airshipTagger, Context context) {
    return Preconditions.checkNotNullFromProvides(ProviderModule.INSTANCE.airshipTagManager(userDefaultsRepository, analyticsService, airshipTagger, context));
  }
}
