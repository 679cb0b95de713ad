/*
 * Turns a TagEditor into an AirshipTagger through ProviderModule and throws on a null result. The
 * tagger then feeds ProviderModule_AirshipTagManagerFactory.
 */
package com.quavivia.parking.appservices.di.module;

import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagger;
import com.quavivia.parking.appservices.thirdparty.airship.TagEditor;

import dagger.internal.Preconditions;

public final class ProviderModule_AirshipTaggerFactory {
  private ProviderModule_AirshipTaggerFactory() {
  }

  public static AirshipTagger airshipTagger(TagEditor tagEditor) {
    return Preconditions.checkNotNullFromProvides(ProviderModule.INSTANCE.airshipTagger(tagEditor));
  }
}
