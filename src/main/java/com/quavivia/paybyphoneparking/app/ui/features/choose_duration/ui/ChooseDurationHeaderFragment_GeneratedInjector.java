/*
 * Component entry point that fills a ChooseDurationHeaderFragment's injected members with
 * dependencies.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ui;

public interface ChooseDurationHeaderFragment_GeneratedInjector {
  void injectChooseDurationHeaderFragment(ChooseDurationHeaderFragment chooseDurationHeaderFragment);
}
