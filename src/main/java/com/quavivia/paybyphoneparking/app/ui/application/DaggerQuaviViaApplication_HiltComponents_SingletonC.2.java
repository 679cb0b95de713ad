package com.quavivia.paybyphoneparking.app.ui.application;

import androidx.lifecycle.ViewModel;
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
import com.quavivia.paybyphoneparking.app.ui.viewmodels.CheckMinimumSupportedVersionViewModel_MembersInjector;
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
import com.quavivia.paybyphoneparking.app.ui.viewmodels.RateOptionsViewModel_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ReCaptchaTokenViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.RegistrationViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.SearchViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.SocialLoginViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.StopParkingViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.UserDataViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.VehicleLicensePlateViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.WebLoginViewModel;
import dagger.internal.MapBuilder;
import java.util.Map;

import javax.inject.Provider;

/**
 * The raw and unchecked warnings are silenced because the view model map below casts each typed
 * provider to a raw Provider.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerQuaviViaApplication_HiltComponents_SingletonC {
  // Per-view-model component of the Hilt graph. It holds one provider field for each injectable
  // view model, and it reaches wider-scoped bindings only through the singleton and
  // activity-retained components it keeps.
  private static final class ViewModelCImpl extends QuaviViaApplication_HiltComponents.ViewModelC {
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
     * Owner of the application-wide bindings, such as the repository and services read by the
     * member injectors below. Every view model built here shares this one graph.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * Activity-retained parent component, kept so that bindings scoped to it can reach view models
     * created in this component.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self reference in the same shape as the parent fields, so switching providers can be handed
     * all three components alike.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Hilt's view model factory looks a view model up in this map by its fully qualified class
     * name. A key that differs from the class's real name, even only by package, makes that view
     * model impossible to obtain by injection.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // The expected size of 51 matches the number of entries, one per provider field. When a view
      // model is added or removed, this count, the field and the put call must change together.
      // The raw Provider cast is needed because Java generics are invariant, so
      // Provider<AboutViewModel> is not a Provider<ViewModel>. Entries follow the alphabetical
      // order of the simple class names, the same order as the fields. Each call builds a fresh
      // map, so every provider field must already be assigned when this runs.
      return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(51).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.AboutViewModel", ((Provider) aboutViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.AccountManagementViewModel", ((Provider) accountManagementViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.AccountSettingsViewModel", ((Provider) accountSettingsViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.ActiveParkingSessionsViewModel", ((Provider) activeParkingSessionsViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.AddCardAnalyticsViewModel", ((Provider) addCardAnalyticsViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.ApplicationFeatureFlagsViewModel", ((Provider) applicationFeatureFlagsViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.features.coupons.ApplyCouponViewModel", ((Provider) applyCouponViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.features.business.BusinessItemsViewModel", ((Provider) businessItemsViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.CheckMinimumSupportedVersionViewModel", ((Provider) checkMinimumSupportedVersionViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.ChooseDurationViewModel", ((Provider) chooseDurationViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ConfirmParkingDetailsViewModel", ((Provider) confirmParkingDetailsViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.features.consents.ConsentsViewModel", ((Provider) consentsViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.CreateOrUpdateIntendedParkingSessionViewModel", ((Provider) createOrUpdateIntendedParkingSessionViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.DeleteAccountViewModel", ((Provider) deleteAccountViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.features.consents.discounts_offers_details.view_models.DiscountOffersDetailsViewModel", ((Provider) discountOffersDetailsViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.DuplicateLocationsViewModel", ((Provider) duplicateLocationsViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.EmailVerificationRequiredViewModel", ((Provider) emailVerificationRequiredViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.FpsViewModel", ((Provider) fpsViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.GuideMessageViewModel", ((Provider) guideMessageViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.features.email.verification.IdentityVerificationViewModel", ((Provider) identityVerificationViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.ItemizedParkingSessionCostsViewModel", ((Provider) itemizedParkingSessionCostsViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.LocalizationUpdateViewModel", ((Provider) localizationUpdateViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.LocationServicePermissionViewModel", ((Provider) locationServicePermissionViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.LocationUpdateViewModel", ((Provider) locationUpdateViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.LoginViewModel", ((Provider) loginViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.MaintenanceModeViewModel", ((Provider) maintenanceModeViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.features.mno.MnoViewModel", ((Provider) mnoViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.features.home.NavigationViewModel", ((Provider) navigationViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.NearbyLocationViewModel", ((Provider) nearbyLocationViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.features.offstreet.viewmodels.OffStreetViewModel", ((Provider) offStreetViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.features.parking.confirmation.ParkingConfirmationViewModel", ((Provider) parkingConfirmationViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.ParkingHistoryDetailsViewModel", ((Provider) parkingHistoryDetailsViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.ParkingHistoryViewModel", ((Provider) parkingHistoryViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentViewModel", ((Provider) parkingPaymentViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.ParkingTransactionViewModel", ((Provider) parkingTransactionViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitAdditionalTimeViewModel", ((Provider) payOnExitAdditionalTimeViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitViewModel", ((Provider) payOnExitViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.PayPalViewModel", ((Provider) payPalViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.PaymentProcessorV3TestViewModel", ((Provider) paymentProcessorV3TestViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.PlacesFindAutocompletePredictionsViewModel", ((Provider) placesFindAutocompletePredictionsViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.RateOptionsViewModel", ((Provider) rateOptionsViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.ReCaptchaTokenViewModel", ((Provider) reCaptchaTokenViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.RegistrationViewModel", ((Provider) registrationViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.features.rokt.RoktAdViewModel", ((Provider) roktAdViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.sca.views.ScaViewModel", ((Provider) scaViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.SearchViewModel", ((Provider) searchViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.SocialLoginViewModel", ((Provider) socialLoginViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.StopParkingViewModel", ((Provider) stopParkingViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.UserDataViewModel", ((Provider) userDataViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.VehicleLicensePlateViewModel", ((Provider) vehicleLicensePlateViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.WebLoginViewModel", ((Provider) webLoginViewModelProvider)).build();
    }

    /**
     * Field injection runs after the constructor has returned. The user defaults repository is
     * therefore not yet set while the CheckMinimumSupportedVersionViewModel constructor runs, and
     * it must not be read there. The same instance is returned so that construction and injection
     * can be chained in one expression.
     */
    private CheckMinimumSupportedVersionViewModel injectCheckMinimumSupportedVersionViewModel(
        CheckMinimumSupportedVersionViewModel instance) {
      // The repository comes from the singleton component's provider, so it is looked up on each
      // injection rather than held by this component.
      CheckMinimumSupportedVersionViewModel_MembersInjector.injectUserDefaultsRepository(instance, singletonCImpl.appUserDefaultsRepositoryProvider.get());
      return instance;
    }

    /**
     * Sets the user account service and then the parking service on a RateOptionsViewModel that is
     * already built. Neither field is usable inside its constructor, and the instance passed in is
     * the one returned.
     */
    private RateOptionsViewModel injectRateOptionsViewModel(RateOptionsViewModel instance) {
      // Each get call asks the singleton provider at injection time. Whether two view models
      // receive the same service object depends on that provider's scope.
      RateOptionsViewModel_MembersInjector.injectUserAccountService(instance, singletonCImpl.userAccountServiceProvider.get());
      RateOptionsViewModel_MembersInjector.injectParkingService(instance, singletonCImpl.parkingServiceProvider.get());
      return instance;
    }

    /**
     * A single provider class that stands for many bindings of this component and tells them apart
     * only by its integer id. It keeps the three component references so that it can reach
     * bindings at the singleton, activity-retained and view model levels.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * The id is fixed at construction and is the only state that differs between instances. Two
       * providers given the same id therefore stand for the same binding.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

    }
  }
}
