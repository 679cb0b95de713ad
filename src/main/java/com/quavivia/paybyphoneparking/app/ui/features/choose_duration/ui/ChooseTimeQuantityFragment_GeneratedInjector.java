/*
 * Component entry point that fills a ChooseTimeQuantityFragment's injected members with
 * dependencies.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ui;

public interface ChooseTimeQuantityFragment_GeneratedInjector {
  void injectChooseTimeQuantityFragment(ChooseTimeQuantityFragment chooseTimeQuantityFragment);
}
