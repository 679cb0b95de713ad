/*
 * Lets a component inject the dependencies of a NotificationsActivity.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents;

public interface NotificationsActivity_GeneratedInjector {
  void injectNotificationsActivity(NotificationsActivity unsafeCast);
}
