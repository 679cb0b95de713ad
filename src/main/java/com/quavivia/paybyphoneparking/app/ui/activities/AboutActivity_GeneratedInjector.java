/*
 * Entry point Hilt_AboutActivity.inject calls to supply an AboutActivity's dependencies.
 */
package com.quavivia.paybyphoneparking.app.ui.activities;

public interface AboutActivity_GeneratedInjector {
  void injectAboutActivity(AboutActivity aboutActivity);
}
