/*
 * Lets a component inject the dependencies of a GdprDisclosureActivity.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents;

public interface GdprDisclosureActivity_GeneratedInjector {
  void injectGdprDisclosureActivity(GdprDisclosureActivity unsafeCast);
}
