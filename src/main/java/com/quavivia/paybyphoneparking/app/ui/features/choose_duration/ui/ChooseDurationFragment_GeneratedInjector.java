/*
 * Component entry point that fills a ChooseDurationFragment's injected members.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ui;

public interface ChooseDurationFragment_GeneratedInjector {
  void injectChooseDurationFragment(ChooseDurationFragment chooseDurationFragment);
}
