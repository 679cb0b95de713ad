/*
 * Lets Hilt_ChooseDurationActivity pass a ChooseDurationActivity to its component for injection.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration;

public interface ChooseDurationActivity_GeneratedInjector {
  void injectChooseDurationActivity(ChooseDurationActivity chooseDurationActivity);
}
