/*
 * Sets ParkingPaymentActivity's database field from a Dagger Provider of QuaviViaDatabase.
 * injectMembers() pulls one value from the provider and passes it to the static setter, which
 * tests or other callers can also use directly.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment;

import com.quavivia.parking.appservices.database.database.QuaviViaDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParkingPaymentActivity_MembersInjector implements MembersInjector<ParkingPaymentActivity> {
  private final Provider<QuaviViaDatabase> databaseProvider;

  public ParkingPaymentActivity_MembersInjector(Provider<QuaviViaDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public void injectMembers(ParkingPaymentActivity instance) {
    // Each call asks the provider anew, and the provider's scope decides whether the database is
    // shared.
    injectDatabase(instance, databaseProvider.get());
  }

  public static void injectDatabase(ParkingPaymentActivity instance, QuaviViaDatabase database) {
    // Assigns the field directly, so it cannot be private in ParkingPaymentActivity.
    instance.database = database;
  }
}
