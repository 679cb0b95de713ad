/*
 * Returns BusinessItemsViewModel's fully qualified class name, which the matching ProvideFactory
 * uses as a string key.
 */
package com.quavivia.paybyphoneparking.app.ui.features.business;

public final class BusinessItemsViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.features.business.BusinessItemsViewModel";
  }
}
