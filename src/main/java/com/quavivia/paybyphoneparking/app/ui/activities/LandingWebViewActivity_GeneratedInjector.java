/*
 * Entry point Hilt_LandingWebViewActivity.inject calls to fill a LandingWebViewActivity's
 * dependencies.
 */
package com.quavivia.paybyphoneparking.app.ui.activities;

public interface LandingWebViewActivity_GeneratedInjector {
  void injectLandingWebViewActivity(LandingWebViewActivity landingWebViewActivity);
}
