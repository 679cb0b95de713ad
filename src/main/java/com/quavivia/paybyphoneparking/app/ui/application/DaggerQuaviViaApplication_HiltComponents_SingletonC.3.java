package com.quavivia.paybyphoneparking.app.ui.application;

import com.quavivia.parking.appservices.di.modules.CoroutineDispatchersModule_ProvidesIoDispatcherFactory;
import com.quavivia.paybyphoneparking.app.ui.features.business.BusinessItemsViewModel;
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.ChooseDurationViewModel;
import com.quavivia.paybyphoneparking.app.ui.features.consents.ConsentsViewModel;
import com.quavivia.paybyphoneparking.app.ui.features.consents.discounts_offers_details.view_models.DiscountOffersDetailsViewModel;
import com.quavivia.paybyphoneparking.app.ui.features.coupons.ApplyCouponViewModel;
import com.quavivia.paybyphoneparking.app.ui.features.email.verification.IdentityVerificationViewModel;
import com.quavivia.paybyphoneparking.app.ui.features.home.NavigationViewModel;
import com.quavivia.paybyphoneparking.app.ui.features.mno.MnoViewModel;
import com.quavivia.paybyphoneparking.app.ui.features.offstreet.viewmodels.OffStreetViewModel;
import com.quavivia.paybyphoneparking.app.ui.features.parking.confirmation.ParkingConfirmationViewModel;
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ConfirmParkingDetailsViewModel;
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentViewModel;
import com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitAdditionalTimeViewModel;
import com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitViewModel;
import com.quavivia.paybyphoneparking.app.ui.features.rokt.RoktAdViewModel;
import com.quavivia.paybyphoneparking.app.ui.sca.views.ScaViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AboutViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AccountManagementViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AccountSettingsViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ActiveParkingSessionsViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AddCardAnalyticsViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ApplicationFeatureFlagsViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.CheckMinimumSupportedVersionViewModel_Factory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.CreateOrUpdateIntendedParkingSessionViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.DeleteAccountViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.DuplicateLocationsViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.EmailVerificationRequiredViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.FpsViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.GuideMessageViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ItemizedParkingSessionCostsViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.LocalizationUpdateViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.LocationServicePermissionViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.LocationUpdateViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.LoginViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.MaintenanceModeViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.NearbyLocationViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ParkingHistoryDetailsViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ParkingHistoryViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ParkingTransactionViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.PayPalViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.PaymentProcessorV3TestViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.PlacesFindAutocompletePredictionsViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.RateOptionsViewModel_Factory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ReCaptchaTokenViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.RegistrationViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.SearchViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.SocialLoginViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.StopParkingViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.UserDataViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.VehicleLicensePlateViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.WebLoginViewModel;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import javax.inject.Provider;

/**
 * The casts to T in SwitchingProvider.get() are unchecked because T is erased at runtime. A
 * provider built with the wrong id for its declared type compiles and returns normally. The
 * ClassCastException only appears where the caller uses the result as its concrete type.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerQuaviViaApplication_HiltComponents_SingletonC {
  // View model component. Each SwitchingProvider it hands out keeps a reference back to this
  // instance and to the shared singleton component, so every view model built here draws its
  // dependencies from the same singleton graph.
  private static final class ViewModelCImpl extends QuaviViaApplication_HiltComponents.ViewModelC {
    /**
     * Self-reference kept as a field so a SwitchingProvider can be given this component. Cases 8
     * and 40 need it to reach the member-injection helpers.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Holds the application-wide bindings. Every constructor argument below, apart from the IO
     * dispatcher and the application context, comes from this object.
     */
    private final SingletonCImpl singletonCImpl;

    // Builds the view model that matches the given id.
    private static final class SwitchingProvider<T> implements Provider<T> {
      /**
       * Supplies the service providers read in every case.
       */
      private final SingletonCImpl singletonCImpl;

      /**
       * Needed by the view models that are constructed first and then member-injected (ids 8 and
       * 40).
       */
      private final ViewModelCImpl viewModelCImpl;

      /**
       * Selects the branch in get(). Valid ids are 0 to 50, one per view model, in alphabetical
       * order of the view model's simple class name. For example, ParkingHistoryDetailsViewModel
       * is 31 and comes before ParkingHistoryViewModel at 32, because "D" sorts before "V". An id
       * outside this range is accepted here and fails only when get() is called.
       */
      private final int id;

      /**
       * Nothing is cached in this method. Each call constructs a fresh view model and calls get()
       * again on every singleton provider it needs. Whether those calls return shared instances
       * depends on how the singleton providers are scoped.
       */
      @Override
      public T get() {
        // Each case passes arguments in the exact order of the target constructor's parameters.
        // Adding, removing or reordering a constructor parameter needs the matching change in that
        // case, and a new view model needs its own id and case.
        switch (id) {
          case 0: // com.quavivia.paybyphoneparking.app.ui.viewmodels.AboutViewModel
          // A single dependency: the location service.
          return (T) new AboutViewModel(singletonCImpl.locationServiceProvider.get());

          case 1: // com.quavivia.paybyphoneparking.app.ui.viewmodels.AccountManagementViewModel
          // The reCAPTCHA token state comes from a method call on the singleton component, not
          // from a stored provider field. The same call is used in cases 10, 29 and 41.
          return (T) new AccountManagementViewModel(singletonCImpl.paymentServiceProvider.get(), singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.consentServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), singletonCImpl.reCaptchaTokenStateProvider());

          case 2: // com.quavivia.paybyphoneparking.app.ui.viewmodels.AccountSettingsViewModel
          return (T) new AccountSettingsViewModel(singletonCImpl.userAccountServiceProvider.get());

          case 3: // com.quavivia.paybyphoneparking.app.ui.viewmodels.ActiveParkingSessionsViewModel
          // The application context is fetched from the context module on each call rather than
          // through a provider field. The IO dispatcher likewise comes from a static module method
          // on each call.
          return (T) new ActiveParkingSessionsViewModel(singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.databaseProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.locationServiceProvider.get(), singletonCImpl.supportedCountryServiceProvider.get(), singletonCImpl.promotionServiceProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 4: // com.quavivia.paybyphoneparking.app.ui.viewmodels.AddCardAnalyticsViewModel
          // No constructor dependencies, so the instance is created directly with no singleton
          // lookups. Cases 14, 22, 27 and 37 work the same way.
          return (T) new AddCardAnalyticsViewModel();

          case 5: // com.quavivia.paybyphoneparking.app.ui.viewmodels.ApplicationFeatureFlagsViewModel
          return (T) new ApplicationFeatureFlagsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.appUserDefaultsRepositoryProvider.get());

          case 6: // com.quavivia.paybyphoneparking.app.ui.features.coupons.ApplyCouponViewModel
          return (T) new ApplyCouponViewModel(singletonCImpl.promotionServiceProvider.get(), singletonCImpl.databaseProvider.get(), singletonCImpl.analyticsServiceProvider.get(), singletonCImpl.appUserDefaultsRepositoryProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 7: // com.quavivia.paybyphoneparking.app.ui.features.business.BusinessItemsViewModel
          return (T) new BusinessItemsViewModel(singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.newProfileServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 8: // com.quavivia.paybyphoneparking.app.ui.viewmodels.CheckMinimumSupportedVersionViewModel
          // Constructed with no arguments and then member-injected. The injected fields are set
          // only after the constructor returns, so code in the constructor or initializers cannot
          // rely on them.
          return (T) viewModelCImpl.injectCheckMinimumSupportedVersionViewModel(CheckMinimumSupportedVersionViewModel_Factory.newInstance());

          case 9: // com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.ChooseDurationViewModel
          // Eleven arguments. Their order mirrors the ChooseDurationViewModel constructor, and the
          // IO dispatcher is last.
          return (T) new ChooseDurationViewModel(singletonCImpl.parkingServiceProvider.get(), singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get(), singletonCImpl.newProfileServiceProvider.get(), singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.locationServiceProvider.get(), singletonCImpl.supportedCountryServiceProvider.get(), singletonCImpl.corporateAccountsServiceProvider.get(), singletonCImpl.paymentServiceProvider.get(), singletonCImpl.airshipTagManagerProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 10: // com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ConfirmParkingDetailsViewModel
          // Fourteen arguments, ending with the IO dispatcher and then the reCAPTCHA token state.
          // Both come last here, unlike case 1, where the dispatcher also precedes the token state
          // but only six arguments are passed.
          return (T) new ConfirmParkingDetailsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.databaseProvider.get(), singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.newProfileServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get(), singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.supportedCountryServiceProvider.get(), singletonCImpl.paymentServiceProvider.get(), singletonCImpl.locationServiceProvider.get(), singletonCImpl.consentServiceProvider.get(), singletonCImpl.parkingServiceProvider.get(), singletonCImpl.localNotificationsServiceProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), singletonCImpl.reCaptchaTokenStateProvider());

          case 11: // com.quavivia.paybyphoneparking.app.ui.features.consents.ConsentsViewModel
          return (T) new ConsentsViewModel(singletonCImpl.consentServiceProvider.get(), singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.entityRepositoryProvider.get(), singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.airshipTagManagerProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 12: // com.quavivia.paybyphoneparking.app.ui.viewmodels.CreateOrUpdateIntendedParkingSessionViewModel
          return (T) new CreateOrUpdateIntendedParkingSessionViewModel(singletonCImpl.parkingServiceProvider.get(), singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get());

          case 13: // com.quavivia.paybyphoneparking.app.ui.viewmodels.DeleteAccountViewModel
          return (T) new DeleteAccountViewModel(singletonCImpl.newProfileServiceProvider.get(), singletonCImpl.userAccountServiceProvider.get());

          case 14: // com.quavivia.paybyphoneparking.app.ui.features.consents.discounts_offers_details.view_models.DiscountOffersDetailsViewModel
          return (T) new DiscountOffersDetailsViewModel();

          case 15: // com.quavivia.paybyphoneparking.app.ui.viewmodels.DuplicateLocationsViewModel
          return (T) new DuplicateLocationsViewModel(singletonCImpl.locationServiceProvider.get(), singletonCImpl.supportedCountryServiceProvider.get());

          case 16: // com.quavivia.paybyphoneparking.app.ui.viewmodels.EmailVerificationRequiredViewModel
          return (T) new EmailVerificationRequiredViewModel(singletonCImpl.newProfileServiceProvider.get(), singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.corporateAccountsServiceProvider.get(), singletonCImpl.databaseProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 17: // com.quavivia.paybyphoneparking.app.ui.viewmodels.FpsViewModel
          return (T) new FpsViewModel(singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.locationServiceProvider.get(), singletonCImpl.supportedCountryServiceProvider.get(), singletonCImpl.fPSServiceProvider.get(), singletonCImpl.paymentServiceProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 18: // com.quavivia.paybyphoneparking.app.ui.viewmodels.GuideMessageViewModel
          return (T) new GuideMessageViewModel(singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.locationServiceProvider.get(), singletonCImpl.supportedCountryServiceProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 19: // com.quavivia.paybyphoneparking.app.ui.features.email.verification.IdentityVerificationViewModel
          return (T) new IdentityVerificationViewModel(singletonCImpl.newProfileServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get());

          case 20: // com.quavivia.paybyphoneparking.app.ui.viewmodels.ItemizedParkingSessionCostsViewModel
          return (T) new ItemizedParkingSessionCostsViewModel(singletonCImpl.consentServiceProvider.get(), singletonCImpl.databaseProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 21: // com.quavivia.paybyphoneparking.app.ui.viewmodels.LocalizationUpdateViewModel
          return (T) new LocalizationUpdateViewModel(singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.newProfileServiceProvider.get());

          case 22: // com.quavivia.paybyphoneparking.app.ui.viewmodels.LocationServicePermissionViewModel
          return (T) new LocationServicePermissionViewModel();

          case 23: // com.quavivia.paybyphoneparking.app.ui.viewmodels.LocationUpdateViewModel
          return (T) new LocationUpdateViewModel(singletonCImpl.locationServiceProvider.get(), singletonCImpl.cachedImageServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get(), singletonCImpl.consentServiceProvider.get(), singletonCImpl.appUserDefaultsRepositoryProvider.get());

          case 24: // com.quavivia.paybyphoneparking.app.ui.viewmodels.LoginViewModel
          return (T) new LoginViewModel(singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.userAccountRepositoryProvider.get(), singletonCImpl.locationServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get());

          case 25: // com.quavivia.paybyphoneparking.app.ui.viewmodels.MaintenanceModeViewModel
          // Unlike most cases, the IO dispatcher is the second argument here, not the last,
          // matching this constructor's parameter order.
          return (T) new MaintenanceModeViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), singletonCImpl.appUserDefaultsRepositoryProvider.get());

          case 26: // com.quavivia.paybyphoneparking.app.ui.features.mno.MnoViewModel
          return (T) new MnoViewModel(singletonCImpl.newProfileServiceProvider.get());

          case 27: // com.quavivia.paybyphoneparking.app.ui.features.home.NavigationViewModel
          return (T) new NavigationViewModel();

          case 28: // com.quavivia.paybyphoneparking.app.ui.viewmodels.NearbyLocationViewModel
          return (T) new NearbyLocationViewModel(singletonCImpl.cachedGeoLocationServiceProvider.get(), singletonCImpl.parkingServiceProvider.get(), singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.locationServiceProvider.get());

          case 29: // com.quavivia.paybyphoneparking.app.ui.features.offstreet.viewmodels.OffStreetViewModel
          // The reCAPTCHA token state is passed alongside the off-street service and is this view
          // model's only other dependency.
          return (T) new OffStreetViewModel(singletonCImpl.offStreetServiceProvider.get(), singletonCImpl.reCaptchaTokenStateProvider());

          case 30: // com.quavivia.paybyphoneparking.app.ui.features.parking.confirmation.ParkingConfirmationViewModel
          return (T) new ParkingConfirmationViewModel(singletonCImpl.userAccountServiceProvider.get());

          case 31: // com.quavivia.paybyphoneparking.app.ui.viewmodels.ParkingHistoryDetailsViewModel
          return (T) new ParkingHistoryDetailsViewModel(singletonCImpl.parkingServiceProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 32: // com.quavivia.paybyphoneparking.app.ui.viewmodels.ParkingHistoryViewModel
          return (T) new ParkingHistoryViewModel(singletonCImpl.parkingServiceProvider.get(), singletonCImpl.userAccountServiceProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 33: // com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentViewModel
          // The payment service provider is read twice, filling two consecutive constructor
          // parameters. Both parameters are therefore satisfied by the one payment service
          // binding. Cases 38 and 44 do the same.
          return (T) new ParkingPaymentViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.parkingServiceProvider.get(), singletonCImpl.offStreetServiceProvider.get(), singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.newProfileServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get(), singletonCImpl.parkingPaymentAnalyticsDelegateProvider.get(), singletonCImpl.paymentServiceProvider.get(), singletonCImpl.paymentServiceProvider.get(), singletonCImpl.localNotificationsServiceProvider.get(), singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.airshipTagManagerProvider.get(), singletonCImpl.databaseProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 34: // com.quavivia.paybyphoneparking.app.ui.viewmodels.ParkingTransactionViewModel
          return (T) new ParkingTransactionViewModel(singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.newProfileServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get(), singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.consentServiceProvider.get(), singletonCImpl.airshipTagManagerProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 35: // com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitAdditionalTimeViewModel
          // The dispatcher sits between the user account service and the off-street service,
          // following this constructor's parameter order.
          return (T) new PayOnExitAdditionalTimeViewModel(singletonCImpl.userAccountServiceProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), singletonCImpl.offStreetServiceProvider.get());

          case 36: // com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitViewModel
          // The dispatcher is the second argument, again following this constructor's parameter
          // order rather than the usual trailing position.
          return (T) new PayOnExitViewModel(singletonCImpl.userAccountServiceProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), singletonCImpl.analyticsServiceProvider.get(), singletonCImpl.offStreetServiceProvider.get(), singletonCImpl.parkingServiceProvider.get(), singletonCImpl.databaseProvider.get());

          case 37: // com.quavivia.paybyphoneparking.app.ui.viewmodels.PayPalViewModel
          return (T) new PayPalViewModel();

          case 38: // com.quavivia.paybyphoneparking.app.ui.viewmodels.PaymentProcessorV3TestViewModel
          // Besides the shared payment binding used twice, this case is the only one that takes
          // the network setup from the singleton component.
          return (T) new PaymentProcessorV3TestViewModel(singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.offStreetServiceProvider.get(), singletonCImpl.paymentServiceProvider.get(), singletonCImpl.paymentServiceProvider.get(), singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.networkSetupProvider.get(), singletonCImpl.databaseProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 39: // com.quavivia.paybyphoneparking.app.ui.viewmodels.PlacesFindAutocompletePredictionsViewModel
          return (T) new PlacesFindAutocompletePredictionsViewModel(singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.locationServiceProvider.get());

          case 40: // com.quavivia.paybyphoneparking.app.ui.viewmodels.RateOptionsViewModel
          // Same construct-then-inject pattern as case 8. Any dependencies arrive through member
          // injection, not through the constructor.
          return (T) viewModelCImpl.injectRateOptionsViewModel(RateOptionsViewModel_Factory.newInstance());

          case 41: // com.quavivia.paybyphoneparking.app.ui.viewmodels.ReCaptchaTokenViewModel
          // The dispatcher comes first here, ahead of the reCAPTCHA token state.
          return (T) new ReCaptchaTokenViewModel(CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), singletonCImpl.reCaptchaTokenStateProvider());

          case 42: // com.quavivia.paybyphoneparking.app.ui.viewmodels.RegistrationViewModel
          return (T) new RegistrationViewModel(singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.consentServiceProvider.get(), singletonCImpl.appUserDefaultsRepositoryProvider.get());

          case 43: // com.quavivia.paybyphoneparking.app.ui.features.rokt.RoktAdViewModel
          return (T) new RoktAdViewModel(singletonCImpl.paymentServiceProvider.get(), singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.locationServiceProvider.get());

          case 44: // com.quavivia.paybyphoneparking.app.ui.sca.views.ScaViewModel
          // This case receives a coroutine scope from the singleton component in addition to the
          // IO dispatcher. Work launched in that scope is not tied to this view model's own
          // lifetime. The payment binding again fills two parameters, and the FPS service is also
          // passed, as in case 17.
          return (T) new ScaViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesCoroutineScopeProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.paymentServiceProvider.get(), singletonCImpl.paymentServiceProvider.get(), singletonCImpl.parkingServiceProvider.get(), singletonCImpl.fPSServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get(), singletonCImpl.databaseProvider.get());

          case 45: // com.quavivia.paybyphoneparking.app.ui.viewmodels.SearchViewModel
          return (T) new SearchViewModel(singletonCImpl.parkingServiceProvider.get(), singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.locationServiceProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 46: // com.quavivia.paybyphoneparking.app.ui.viewmodels.SocialLoginViewModel
          return (T) new SocialLoginViewModel(singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.newProfileServiceProvider.get(), singletonCImpl.consentServiceProvider.get(), singletonCImpl.locationServiceProvider.get());

          case 47: // com.quavivia.paybyphoneparking.app.ui.viewmodels.StopParkingViewModel
          return (T) new StopParkingViewModel(singletonCImpl.parkingServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get(), singletonCImpl.locationServiceProvider.get());

          case 48: // com.quavivia.paybyphoneparking.app.ui.viewmodels.UserDataViewModel
          return (T) new UserDataViewModel(singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.paymentServiceProvider.get(), singletonCImpl.parkingServiceProvider.get(), singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.promotionServiceProvider.get());

          case 49: // com.quavivia.paybyphoneparking.app.ui.viewmodels.VehicleLicensePlateViewModel
          // The vehicle license plate service is read only here.
          return (T) new VehicleLicensePlateViewModel(singletonCImpl.vehicleLicensePlateServiceProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 50: // com.quavivia.paybyphoneparking.app.ui.viewmodels.WebLoginViewModel
          return (T) new WebLoginViewModel(singletonCImpl.newProfileServiceProvider.get(), singletonCImpl.userAccountServiceProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          // Reached only for an id outside 0 to 50. The offending id is carried in the
          // AssertionError message.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
