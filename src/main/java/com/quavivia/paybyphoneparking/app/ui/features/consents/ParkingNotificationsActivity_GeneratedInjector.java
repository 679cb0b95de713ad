/*
 * Component entry point that fills a ParkingNotificationsActivity's injected members with
 * dependencies.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents;

public interface ParkingNotificationsActivity_GeneratedInjector {
  void injectParkingNotificationsActivity(ParkingNotificationsActivity parkingNotificationsActivity);
}
