/*
 * Component entry point that fills a ChooseExpiryFragment's injected members.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ui;

public interface ChooseExpiryFragment_GeneratedInjector {
  void injectChooseExpiryFragment(ChooseExpiryFragment chooseExpiryFragment);
}
