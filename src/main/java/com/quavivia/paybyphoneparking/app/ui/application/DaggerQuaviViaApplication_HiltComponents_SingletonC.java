package com.quavivia.paybyphoneparking.app.ui.application;

import androidx.lifecycle.SavedStateHandle;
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
import com.quavivia.paybyphoneparking.app.ui.viewmodels.CheckMinimumSupportedVersionViewModel;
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
import com.quavivia.paybyphoneparking.app.ui.viewmodels.RateOptionsViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ReCaptchaTokenViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.RegistrationViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.SearchViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.SocialLoginViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.StopParkingViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.UserDataViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.VehicleLicensePlateViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.WebLoginViewModel;
import dagger.hilt.android.ViewModelLifecycle;

import javax.inject.Provider;

/**
 * Root dependency container for the application. Only the view model level nested inside it is
 * shown here; each ViewModelCImpl holds references to its singleton and activity-retained parents
 * rather than copies of their bindings.
 */
public final class DaggerQuaviViaApplication_HiltComponents_SingletonC {
  /**
   * Returns a fresh Builder on every call and caches nothing, so each call starts a separate
   * configuration.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Supplies every view model type listed below. Each instance is tied to the SavedStateHandle and
   * ViewModelLifecycle passed to its constructor, so providers created here belong to this
   * instance alone.
   */
  private static final class ViewModelCImpl extends QuaviViaApplication_HiltComponents.ViewModelC {
    /**
     * Aliases this so that initialize() can hand the same reference to every SwitchingProvider
     * next to the two parent references. Java runs field initializers before the constructor body,
     * so this is already set when initialize() reads it.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Parent component for application-wide objects. It is final and set once in the constructor,
     * and every provider below keeps the same reference.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * Parent component that outlives configuration changes of an activity. It is shared by all
     * providers created in initialize().
     */
    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * The provider fields are not final because they are assigned in initialize() rather than in
     * the constructor. Each one stays null until initialize() has run.
     */
    private Provider<AboutViewModel> aboutViewModelProvider;

    private Provider<AccountManagementViewModel> accountManagementViewModelProvider;

    private Provider<AccountSettingsViewModel> accountSettingsViewModelProvider;

    private Provider<ActiveParkingSessionsViewModel> activeParkingSessionsViewModelProvider;

    private Provider<AddCardAnalyticsViewModel> addCardAnalyticsViewModelProvider;

    private Provider<ApplicationFeatureFlagsViewModel> applicationFeatureFlagsViewModelProvider;

    private Provider<ApplyCouponViewModel> applyCouponViewModelProvider;

    private Provider<BusinessItemsViewModel> businessItemsViewModelProvider;

    private Provider<CheckMinimumSupportedVersionViewModel> checkMinimumSupportedVersionViewModelProvider;

    private Provider<ChooseDurationViewModel> chooseDurationViewModelProvider;

    private Provider<ConfirmParkingDetailsViewModel> confirmParkingDetailsViewModelProvider;

    private Provider<ConsentsViewModel> consentsViewModelProvider;

    private Provider<CreateOrUpdateIntendedParkingSessionViewModel> createOrUpdateIntendedParkingSessionViewModelProvider;

    private Provider<DeleteAccountViewModel> deleteAccountViewModelProvider;

    private Provider<DiscountOffersDetailsViewModel> discountOffersDetailsViewModelProvider;

    private Provider<DuplicateLocationsViewModel> duplicateLocationsViewModelProvider;

    private Provider<EmailVerificationRequiredViewModel> emailVerificationRequiredViewModelProvider;

    private Provider<FpsViewModel> fpsViewModelProvider;

    private Provider<GuideMessageViewModel> guideMessageViewModelProvider;

    private Provider<IdentityVerificationViewModel> identityVerificationViewModelProvider;

    private Provider<ItemizedParkingSessionCostsViewModel> itemizedParkingSessionCostsViewModelProvider;

    private Provider<LocalizationUpdateViewModel> localizationUpdateViewModelProvider;

    private Provider<LocationServicePermissionViewModel> locationServicePermissionViewModelProvider;

    private Provider<LocationUpdateViewModel> locationUpdateViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MaintenanceModeViewModel> maintenanceModeViewModelProvider;

    private Provider<MnoViewModel> mnoViewModelProvider;

    private Provider<NavigationViewModel> navigationViewModelProvider;

    private Provider<NearbyLocationViewModel> nearbyLocationViewModelProvider;

    private Provider<OffStreetViewModel> offStreetViewModelProvider;

    private Provider<ParkingConfirmationViewModel> parkingConfirmationViewModelProvider;

    private Provider<ParkingHistoryDetailsViewModel> parkingHistoryDetailsViewModelProvider;

    private Provider<ParkingHistoryViewModel> parkingHistoryViewModelProvider;

    private Provider<ParkingPaymentViewModel> parkingPaymentViewModelProvider;

    private Provider<ParkingTransactionViewModel> parkingTransactionViewModelProvider;

    private Provider<PayOnExitAdditionalTimeViewModel> payOnExitAdditionalTimeViewModelProvider;

    private Provider<PayOnExitViewModel> payOnExitViewModelProvider;

    private Provider<PayPalViewModel> payPalViewModelProvider;

    private Provider<PaymentProcessorV3TestViewModel> paymentProcessorV3TestViewModelProvider;

    private Provider<PlacesFindAutocompletePredictionsViewModel> placesFindAutocompletePredictionsViewModelProvider;

    private Provider<RateOptionsViewModel> rateOptionsViewModelProvider;

    private Provider<ReCaptchaTokenViewModel> reCaptchaTokenViewModelProvider;

    private Provider<RegistrationViewModel> registrationViewModelProvider;

    private Provider<RoktAdViewModel> roktAdViewModelProvider;

    private Provider<ScaViewModel> scaViewModelProvider;

    private Provider<SearchViewModel> searchViewModelProvider;

    private Provider<SocialLoginViewModel> socialLoginViewModelProvider;

    private Provider<StopParkingViewModel> stopParkingViewModelProvider;

    private Provider<UserDataViewModel> userDataViewModelProvider;

    private Provider<VehicleLicensePlateViewModel> vehicleLicensePlateViewModelProvider;

    private Provider<WebLoginViewModel> webLoginViewModelProvider;

    /**
     * Entry point for one view model scope. The constructor is private, so instances come only
     * from code inside this outer class.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      // Both parent references must be stored before initialize() runs, because initialize()
      // passes them to each SwitchingProvider. Swapping these lines with the call below would
      // leave every provider holding null parents.
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      // This must remain the last step, so that every field it reads is already assigned.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    // Each provider builds its view model through SwitchingProvider, keyed by the index.
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Indices run from 0 to 50 with no gaps or repeats, and each field gets exactly one index.
      // They follow the case-sensitive alphabetical order of the view model class names, which is
      // why PayPal comes before PaymentProcessorV3Test. Adding a view model in the middle shifts
      // every later number. The compiler does not check an index against the field's type: the
      // diamond infers the type from the field alone, so a wrong index still compiles. The
      // mismatch would only show up when the provider's value is first used.
      this.aboutViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.accountManagementViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.accountSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.activeParkingSessionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.addCardAnalyticsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.applicationFeatureFlagsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.applyCouponViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.businessItemsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.checkMinimumSupportedVersionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.chooseDurationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.confirmParkingDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.consentsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.createOrUpdateIntendedParkingSessionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.deleteAccountViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.discountOffersDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.duplicateLocationsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.emailVerificationRequiredViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.fpsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.guideMessageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.identityVerificationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.itemizedParkingSessionCostsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.localizationUpdateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.locationServicePermissionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.locationUpdateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.maintenanceModeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.mnoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.navigationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.nearbyLocationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      // Indices 29 to 36 cover the off-street, parking and pay-on-exit screens.
      // PayOnExitAdditionalTime (35) sorts before PayOnExit (36) only because of the name order,
      // not because of any dependency between them.
      this.offStreetViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.parkingConfirmationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.parkingHistoryDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.parkingHistoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.parkingPaymentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.parkingTransactionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.payOnExitAdditionalTimeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.payOnExitViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.payPalViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
      // The test processor view model gets an index like any other entry, so removing it renumbers
      // everything from 39 upward.
      this.paymentProcessorV3TestViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
      this.placesFindAutocompletePredictionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
      this.rateOptionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 40);
      this.reCaptchaTokenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 41);
      this.registrationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 42);
      this.roktAdViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 43);
      this.scaViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 44);
      this.searchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 45);
      this.socialLoginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 46);
      this.stopParkingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 47);
      this.userDataViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 48);
      this.vehicleLicensePlateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 49);
      // Highest index, 50. A new view model that sorts after WebLogin would take 51, while one
      // that sorts earlier would shift this entry.
      this.webLoginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 50);
    }

  }
}
