package com.quavivia.paybyphoneparking.app.ui.application;

import com.quavivia.parking.appservices.di.modules.CoroutineDispatchersModule_ProvidesIoDispatcherFactory;
import com.quavivia.parking.appservices.di.modules.CoroutineDispatchersModule_ProvidesMainDispatcherFactory;
import com.quavivia.paybyphoneparking.app.ui.activities.AboutActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.PbpBaseActivity_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.features.business.BusinessItemsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.ChooseDurationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.features.consents.ConsentsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.features.consents.discounts_offers_details.view_models.DiscountOffersDetailsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.features.coupons.ApplyCouponViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.features.cvp.CvpFlutterActivity;
import com.quavivia.paybyphoneparking.app.ui.features.email.verification.EmailVerificationActivity;
import com.quavivia.paybyphoneparking.app.ui.features.email.verification.IdentityVerificationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.features.home.NavigationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.features.mno.MnoViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.features.mno.MobileNetworkOperatorsActivity;
import com.quavivia.paybyphoneparking.app.ui.features.offstreet.viewmodels.OffStreetViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.features.parking.confirmation.ParkingConfirmationActivity;
import com.quavivia.paybyphoneparking.app.ui.features.parking.confirmation.ParkingConfirmationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ConfirmParkingDetailsActivity;
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ConfirmParkingDetailsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentActivity;
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitActivity;
import com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitAdditionalTimeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification.PhoneNumberVerificationActivity;
import com.quavivia.paybyphoneparking.app.ui.features.reset_password.ForgotPasswordActivity;
import com.quavivia.paybyphoneparking.app.ui.features.reset_password.ResetPasswordActivity;
import com.quavivia.paybyphoneparking.app.ui.features.rokt.RoktAdViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.premierbays.sessions.PremierBaysActivity;
import com.quavivia.paybyphoneparking.app.ui.sca.views.ScaViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AboutViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AccountManagementViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AccountSettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ActiveParkingSessionsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AddCardAnalyticsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ApplicationFeatureFlagsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.CheckMinimumSupportedVersionViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.CreateOrUpdateIntendedParkingSessionViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.DeleteAccountViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.DuplicateLocationsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.EmailVerificationRequiredViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.FpsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.GuideMessageViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ItemizedParkingSessionCostsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.LocalizationUpdateViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.LocationServicePermissionViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.LocationUpdateViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.LoginViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.MaintenanceModeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.NearbyLocationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ParkingHistoryDetailsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ParkingHistoryViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ParkingTransactionViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.PayPalViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.PaymentProcessorV3TestViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.PlacesFindAutocompletePredictionsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.RateOptionsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ReCaptchaTokenViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.RegistrationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.SearchViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.SocialLoginViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.StopParkingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.UserDataViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.VehicleLicensePlateViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.WebLoginViewModel_HiltModules_KeyModule_ProvideFactory;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.SetBuilder;
import java.util.Set;

/**
 * Dagger/Hilt component implementation for the application, holding the nested component classes.
 */
public final class DaggerQuaviViaApplication_HiltComponents_SingletonC {

  /**
   * Activity-level component. It sits below the retained and singleton components and above the
   * fragment components it builds.
   */
  private static final class ActivityCImpl extends QuaviViaApplication_HiltComponents.ActivityC {
    /**
     * Self-reference handed to child builders, such as the fragment builder below, so they can
     * reach this component's bindings as their parent.
     */
    private final ActivityCImpl activityCImpl = this;

    /**
     * Parent component whose providers supply the shared services injected into activities.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * Retained-scope parent, passed on to the ViewModel and fragment builders.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Entry point declared by ActivityC. It delegates to a private helper that sets the activity's
     * injected members; the other inject methods below follow the same pattern.
     */
    @Override
    public void injectCvpFlutterActivity(CvpFlutterActivity cvpFlutterActivity) {
      injectCvpFlutterActivity2(cvpFlutterActivity);
    }

    @Override
    public void injectEmailVerificationActivity(EmailVerificationActivity emailVerificationActivity) {
      injectEmailVerificationActivity2(emailVerificationActivity);
    }

    @Override
    public void injectMobileNetworkOperatorsActivity(MobileNetworkOperatorsActivity mobileNetworkOperatorsActivity) {
      injectMobileNetworkOperatorsActivity2(mobileNetworkOperatorsActivity);
    }

    @Override
    public void injectParkingConfirmationActivity(ParkingConfirmationActivity parkingConfirmationActivity) {
      injectParkingConfirmationActivity2(parkingConfirmationActivity);
    }

    @Override
    public void injectConfirmParkingDetailsActivity(ConfirmParkingDetailsActivity confirmParkingDetailsActivity) {
      injectConfirmParkingDetailsActivity2(confirmParkingDetailsActivity);
    }

    @Override
    public void injectParkingPaymentActivity(ParkingPaymentActivity parkingPaymentActivity) {
      injectParkingPaymentActivity2(parkingPaymentActivity);
    }

    @Override
    public void injectPayOnExitActivity(PayOnExitActivity payOnExitActivity) {
      injectPayOnExitActivity2(payOnExitActivity);
    }

    @Override
    public void injectPhoneNumberVerificationActivity(PhoneNumberVerificationActivity phoneNumberVerificationActivity) {
      injectPhoneNumberVerificationActivity2(phoneNumberVerificationActivity);
    }

    @Override
    public void injectForgotPasswordActivity(ForgotPasswordActivity forgotPasswordActivity) {
      injectForgotPasswordActivity2(forgotPasswordActivity);
    }

    @Override
    public void injectResetPasswordActivity(ResetPasswordActivity resetPasswordActivity) {
      injectResetPasswordActivity2(resetPasswordActivity);
    }

    @Override
    public void injectPremierBaysActivity(PremierBaysActivity premierBaysActivity) {
      injectPremierBaysActivity2(premierBaysActivity);
    }

    /**
     * Supplies the factory the activity uses to obtain Hilt-backed ViewModels, paired with the
     * keys it is allowed to create.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // The ViewModel builder gets only the singleton and retained components, not this activity
      // component. ViewModels built through it can therefore reach singleton and retained bindings
      // but never activity-level ones. A fresh builder is made on every call, together with a
      // fresh key set from getViewModelKeys().
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
          new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Public so callers other than the factory above can read the same key set.
     */
    public Set<String> getViewModelKeys() {
      // Builds the set of ViewModel keys that the Hilt factory can serve for this activity. The
      // size hint 51 matches the 51 add calls below, so keep the two in step when a ViewModel is
      // added or removed. A ViewModel whose key is absent here is not created through these
      // bindings.
      return SetBuilder.<String>newSetBuilder(51)
          .add(AboutViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(AccountManagementViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(AccountSettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(ActiveParkingSessionsViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(AddCardAnalyticsViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(ApplicationFeatureFlagsViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(ApplyCouponViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(BusinessItemsViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(CheckMinimumSupportedVersionViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(ChooseDurationViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(ConfirmParkingDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(ConsentsViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(CreateOrUpdateIntendedParkingSessionViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(DeleteAccountViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(DiscountOffersDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(DuplicateLocationsViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(EmailVerificationRequiredViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(FpsViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(GuideMessageViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(IdentityVerificationViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(ItemizedParkingSessionCostsViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(LocalizationUpdateViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(LocationServicePermissionViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(LocationUpdateViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(LoginViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(MaintenanceModeViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(MnoViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(NavigationViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(NearbyLocationViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(OffStreetViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(ParkingConfirmationViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(ParkingHistoryDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(ParkingHistoryViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(ParkingPaymentViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(ParkingTransactionViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(PayOnExitAdditionalTimeViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(PayOnExitViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(PayPalViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(PaymentProcessorV3TestViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(PlacesFindAutocompletePredictionsViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(RateOptionsViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(ReCaptchaTokenViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(RegistrationViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(RoktAdViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(ScaViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(SearchViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(SocialLoginViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(StopParkingViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(UserDataViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(VehicleLicensePlateViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(WebLoginViewModel_HiltModules_KeyModule_ProvideFactory.provide()).build();
    }

    /**
     * Returns a new fragment builder on each call; each fragment component built from it is a
     * child of this activity component.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // The fragment builder gets all three ancestor components, including this one. Fragment
      // bindings can therefore fall back to activity, retained or singleton bindings.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Fills the PbpBaseActivity fields of an AboutActivity from the singleton component's
     * providers and returns the same instance. Each get() resolves its dependency at the moment of
     * injection, so every provider must be ready before an activity is injected.
     */
    private AboutActivity injectAboutActivity2(AboutActivity instance) {
      // These setters are independent of one another, so their order only matters if one
      // provider's get() depends on a side effect of another.
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
      // The cache service comes from the same singleton component as the other services, so all of
      // them share whatever scoping that component gives its providers.
      PbpBaseActivity_MembersInjector.injectCacheService(instance, singletonCImpl.cacheServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectConsentService(instance, singletonCImpl.consentServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectGeoLocationsService(instance, singletonCImpl.cachedGeoLocationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectUserAccountService(instance, singletonCImpl.userAccountServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectProfileService(instance, singletonCImpl.newProfileServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectImageService(instance, singletonCImpl.cachedImageServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectAnalyticsService(instance, singletonCImpl.analyticsServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectPaymentService(instance, singletonCImpl.paymentServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectParkingService(instance, singletonCImpl.parkingServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectEntityRepository(instance, singletonCImpl.entityRepositoryProvider.get());
      PbpBaseActivity_MembersInjector.injectReverseGeocoder(instance, singletonCImpl.reverseGeocoderProvider.get());
      PbpBaseActivity_MembersInjector.injectLocalNotificationsService(instance, singletonCImpl.localNotificationsServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectDeepLinkReader(instance, singletonCImpl.deepLinkReaderProvider.get());
      PbpBaseActivity_MembersInjector.injectAirshipTagManager(instance, singletonCImpl.airshipTagManagerProvider.get());
      // The two dispatchers come straight from the static factory methods of the dispatcher
      // module, not from a provider held in singletonCImpl. Each injection calls those methods
      // again.
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      // The IO dispatcher is set right after the main one. Both must be in place before any
      // base-activity code launches work on them.
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

  }
}
