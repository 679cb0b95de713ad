/*
 * Dagger MembersInjector for the payment method selector: each of its six Providers feeds one
 * lateinit property of the fragment, and injectMembers fills them all, one get() each, in
 * declaration order. The static inject methods write one property apiece and can be called on
 * their own with an instance and a value.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.modals;

import com.quavivia.parking.appservices.repositories.AppUserDefaultsRepository;
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService;
import com.quavivia.parking.appservices.services.PaymentService;
import com.quavivia.parking.appservices.services.UserAccountService;
import com.quavivia.parking.appservices.services.profile.NewProfileService;
import kotlinx.coroutines.CoroutineDispatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The type parameter ties this injector to ModalPopupSelectDefaultPaymentMethodFragment alone; the
 * fragment's lateinit properties have to stay non-private for the direct assignments below to
 * compile.
 */
public final class ModalPopupSelectDefaultPaymentMethodFragment_MembersInjector implements MembersInjector<ModalPopupSelectDefaultPaymentMethodFragment> {
  private final Provider<UserAccountService> userAccountServiceProvider;

  private final Provider<AppUserDefaultsRepository> userDefaultsRepositoryProvider;

  private final Provider<NewProfileService> profileServiceProvider;

  private final Provider<PaymentService> paymentServiceProvider;

  private final Provider<IAnalyticsService> analyticsServiceProvider;

  /**
   * Supplies the dispatcher the fragment's withContext block loads payment rows on.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public ModalPopupSelectDefaultPaymentMethodFragment_MembersInjector(Provider<UserAccountService> userAccountServiceProvider,
      Provider<AppUserDefaultsRepository> userDefaultsRepositoryProvider,
      Provider<NewProfileService> profileServiceProvider,
      Provider<PaymentService> paymentServiceProvider,
      Provider<IAnalyticsService> analyticsServiceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.userAccountServiceProvider = userAccountServiceProvider;
    this.userDefaultsRepositoryProvider = userDefaultsRepositoryProvider;
    this.profileServiceProvider = profileServiceProvider;
    this.paymentServiceProvider = paymentServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * Each get() may return a new or a shared object depending on the binding's scope; nothing is
   * cached here between fragments.
   */
  @Override
  public void injectMembers(ModalPopupSelectDefaultPaymentMethodFragment instance) {
    injectUserAccountService(instance, userAccountServiceProvider.get());
    injectUserDefaultsRepository(instance, userDefaultsRepositoryProvider.get());
    injectProfileService(instance, profileServiceProvider.get());
    // The fragment uses this one service both to refresh accounts and to save the last used one.
    injectPaymentService(instance, paymentServiceProvider.get());
    injectAnalyticsService(instance, analyticsServiceProvider.get());
    injectIoDispatcher(instance, ioDispatcherProvider.get());
  }

  public static void injectUserAccountService(ModalPopupSelectDefaultPaymentMethodFragment instance, UserAccountService userAccountService) {
    instance.userAccountService = userAccountService;
  }

  public static void injectUserDefaultsRepository(ModalPopupSelectDefaultPaymentMethodFragment instance, AppUserDefaultsRepository userDefaultsRepository) {
    instance.userDefaultsRepository = userDefaultsRepository;
  }

  public static void injectProfileService(ModalPopupSelectDefaultPaymentMethodFragment instance, NewProfileService profileService) {
    instance.profileService = profileService;
  }

  public static void injectPaymentService(ModalPopupSelectDefaultPaymentMethodFragment instance, PaymentService paymentService) {
    // A direct field write with no null check, so the fragment sees exactly what the provider
    // gave.
    instance.paymentService = paymentService;
  }

  public static void injectAnalyticsService(ModalPopupSelectDefaultPaymentMethodFragment instance, IAnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  public static void injectIoDispatcher(ModalPopupSelectDefaultPaymentMethodFragment instance, CoroutineDispatcher ioDispatcher) {
    instance.ioDispatcher = ioDispatcher;
  }
}
