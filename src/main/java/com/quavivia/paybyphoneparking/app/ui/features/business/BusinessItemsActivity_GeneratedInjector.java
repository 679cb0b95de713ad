/*
 * Lets Hilt_BusinessItemsActivity hand a BusinessItemsActivity to its component for member
 * injection.
 */
package com.quavivia.paybyphoneparking.app.ui.features.business;

public interface BusinessItemsActivity_GeneratedInjector {
  void injectBusinessItemsActivity(BusinessItemsActivity businessItemsActivity);
}
