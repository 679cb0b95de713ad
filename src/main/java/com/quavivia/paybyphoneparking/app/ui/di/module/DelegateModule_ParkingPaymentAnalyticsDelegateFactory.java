/*
 * Supplies a ParkingPaymentAnalyticsDelegate to Dagger by holding one Provider for each of the
 * delegate's five dependencies. On each get() it asks every provider for its value and passes them
 * to DelegateModule.INSTANCE.parkingPaymentAnalyticsDelegate. The static method can also be called
 * directly with ready-made arguments, skipping the providers. This class keeps no instance of its
 * own, so whether callers share one delegate is decided by DelegateModule or by any scoping around
 * this factory.
 */
package com.quavivia.paybyphoneparking.app.ui.di.module;

import com.quavivia.parking.appservices.database.database.QuaviViaDatabase;
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService;
import com.quavivia.parking.appservices.services.IPaymentService;
import com.quavivia.parking.appservices.services.IUserAccountService;
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentAnalyticsDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DelegateModule_ParkingPaymentAnalyticsDelegateFactory implements Factory<ParkingPaymentAnalyticsDelegate> {
  private final Provider<IAnalyticsService> analyticsServiceProvider;

  private final Provider<IUserAccountService> userAccountServiceProvider;

  private final Provider<IPaymentService> paymentServiceProvider;

  private final Provider<QuaviViaDatabase> pbpDatabaseProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public DelegateModule_ParkingPaymentAnalyticsDelegateFactory(
      Provider<IAnalyticsService> analyticsServiceProvider,
      Provider<IUserAccountService> userAccountServiceProvider,
      Provider<IPaymentService> paymentServiceProvider,
      Provider<QuaviViaDatabase> pbpDatabaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.userAccountServiceProvider = userAccountServiceProvider;
    this.paymentServiceProvider = paymentServiceProvider;
    this.pbpDatabaseProvider = pbpDatabaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ParkingPaymentAnalyticsDelegate get() {
    // The providers are queried on every call and nothing is cached here, so each get() builds its
    // arguments afresh.
    return parkingPaymentAnalyticsDelegate(analyticsServiceProvider.get(), userAccountServiceProvider.get(), paymentServiceProvider.get(), pbpDatabaseProvider.get(), dispatcherProvider.get());
  }

  public static ParkingPaymentAnalyticsDelegate parkingPaymentAnalyticsDelegate(
      IAnalyticsService analyticsService, IUserAccountService userAccountService,
      IPaymentService paymentService, QuaviViaDatabase pbpDatabase,
      CoroutineDispatcher dispatcher) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so get()
    // never yields a null delegate.
    return Preconditions.checkNotNullFromProvides(DelegateModule.INSTANCE.parkingPaymentAnalyticsDelegate(analyticsService, userAccountService, paymentService, pbpDatabase, dispatcher));
  }
}
