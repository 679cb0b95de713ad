/*
 * Component entry point that fills a ChooseDurationPagerFragment's injected members with
 * dependencies.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ui;

public interface ChooseDurationPagerFragment_GeneratedInjector {
  void injectChooseDurationPagerFragment(ChooseDurationPagerFragment chooseDurationPagerFragment);
}
