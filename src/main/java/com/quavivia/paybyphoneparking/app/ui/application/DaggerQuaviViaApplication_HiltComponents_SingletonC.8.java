package com.quavivia.paybyphoneparking.app.ui.application;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import com.quavivia.paybyphoneparking.app.ui.activities.AboutActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.AccountManagementActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.AccountSettingsActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.AuthorizationActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.DeleteAccountActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.LoginActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.MainActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.NfcLauncherActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.OffStreetParkingActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.ParkingSessionsActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.PbpBaseActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.PbpSocialLoginActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.PersonalInfoActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.RegistrationActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.SplashActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.UserDataActivity;
import com.quavivia.paybyphoneparking.app.ui.features.business.BusinessItemsActivity;
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ChooseDurationActivity;
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ui.ChooseDurationFragment;
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ui.ChooseDurationHeaderFragment;
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ui.ChooseDurationPagerFragment;
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ui.ChooseExpiryFragment;
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ui.ChooseTimeQuantityFragment;
import com.quavivia.paybyphoneparking.app.ui.features.consents.ConsentDetailsActivity;
import com.quavivia.paybyphoneparking.app.ui.features.consents.DiscountsOffersActivity;
import com.quavivia.paybyphoneparking.app.ui.features.consents.DiscountsOffersDetailsActivity;
import com.quavivia.paybyphoneparking.app.ui.features.consents.ParkingNotificationsActivity;
import com.quavivia.paybyphoneparking.app.ui.features.consents.PromotionsAndPrivacyActivity;
import com.quavivia.paybyphoneparking.app.ui.features.email.verification.EmailVerificationDialog;
import com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitConfirmVehicleFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.AccountManagementParkingHistoryFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.ParkingHistoryDetailsFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.ParkingHistoryReceiptPreviewFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.GeneralDialogFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ItemizedParkingSessionCostsDialogFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ModalPopupAlreadyParkedFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ModalPopupCVVFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ModalPopupCaptureVehicleOverlayFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.RegisterGuestUserForMerchantCouponsDialogFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.UserSelectFarLocationDialogFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow.ParkingConfirmationFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow.ParkingConfirmationFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingsessions.ActiveParkingSessionsFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingsessions.ActiveParkingSessionsFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.shared.AddEditDeleteVehicleFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.shared.AddEditDeleteVehicleFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.shared.AddPaymentCardFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.shared.AddPaymentCardFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.maps.ChooseMapLocationFragment;
import com.quavivia.paybyphoneparking.app.ui.maps.ChooseMapLocationFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.sca.views.ScaWebViewDialogFragment;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Top-level holder for the nested component implementations. Scopes nest singleton, then
 * activity-retained, then activity, then fragment, and each child keeps references to its
 * ancestors so it can reach their bindings.
 */
public final class DaggerQuaviViaApplication_HiltComponents_SingletonC {
  /**
   * Fragment-scoped component. Every member set in this class comes from the singleton component's
   * providers.
   */
  private static final class FragmentCImpl extends QuaviViaApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public void injectEmailVerificationDialog(EmailVerificationDialog emailVerificationDialog) {
    }

    @Override
    public void injectAccountManagementParkingHistoryFragment(
        AccountManagementParkingHistoryFragment accountManagementParkingHistoryFragment) {
    }

    @Override
    public void injectParkingHistoryDetailsFragment(
        ParkingHistoryDetailsFragment parkingHistoryDetailsFragment) {
    }

    @Override
    public void injectParkingHistoryReceiptPreviewFragment(
        ParkingHistoryReceiptPreviewFragment parkingHistoryReceiptPreviewFragment) {
    }

    @Override
    public void injectUserSelectFarLocationDialogFragment(
        UserSelectFarLocationDialogFragment userSelectFarLocationDialogFragment) {
    }

    @Override
    public void injectModalPopupCaptureVehicleOverlayFragment(
        ModalPopupCaptureVehicleOverlayFragment modalPopupCaptureVehicleOverlayFragment) {
    }

    @Override
    public void injectModalPopupAlreadyParkedFragment(
        ModalPopupAlreadyParkedFragment modalPopupAlreadyParkedFragment) {
    }

    @Override
    public void injectRegisterGuestUserForMerchantCouponsDialogFragment(
        RegisterGuestUserForMerchantCouponsDialogFragment registerGuestUserForMerchantCouponsDialogFragment) {
    }

    @Override
    public void injectItemizedParkingSessionCostsDialogFragment(
        ItemizedParkingSessionCostsDialogFragment itemizedParkingSessionCostsDialogFragment) {
    }

    @Override
    public void injectPayOnExitConfirmVehicleFragment(
        PayOnExitConfirmVehicleFragment payOnExitConfirmVehicleFragment) {
    }

    @Override
    public void injectModalPopupCVVFragment(ModalPopupCVVFragment modalPopupCVVFragment) {
    }

    @Override
    public void injectGeneralDialogFragment(GeneralDialogFragment generalDialogFragment) {
    }

    @Override
    public void injectScaWebViewDialogFragment(ScaWebViewDialogFragment scaWebViewDialogFragment) {
    }

    @Override
    public void injectChooseDurationFragment(ChooseDurationFragment chooseDurationFragment) {
    }

    @Override
    public void injectChooseDurationHeaderFragment(
        ChooseDurationHeaderFragment chooseDurationHeaderFragment) {
    }

    @Override
    public void injectChooseDurationPagerFragment(
        ChooseDurationPagerFragment chooseDurationPagerFragment) {
    }

    @Override
    public void injectChooseTimeQuantityFragment(
        ChooseTimeQuantityFragment chooseTimeQuantityFragment) {
    }

    @Override
    public void injectChooseExpiryFragment(ChooseExpiryFragment chooseExpiryFragment) {
    }

    /**
     * Sets each field straight from the singleton providers and returns the same instance so the
     * caller can chain the call.
     */
    private ParkingConfirmationFragment injectParkingConfirmationFragment2(
        ParkingConfirmationFragment instance) {
      ParkingConfirmationFragment_MembersInjector.injectUserAccountService(instance, singletonCImpl.userAccountServiceProvider.get());
      // The location provider also backs the location fields of other fragments here. Changing its
      // binding affects all of them.
      ParkingConfirmationFragment_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      ParkingConfirmationFragment_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      ParkingConfirmationFragment_MembersInjector.injectAnalyticsService(instance, singletonCImpl.analyticsServiceProvider.get());
      return instance;
    }

    private ActiveParkingSessionsFragment injectActiveParkingSessionsFragment2(
        ActiveParkingSessionsFragment instance) {
      // The application context is read straight from the module rather than through a provider.
      ActiveParkingSessionsFragment_MembersInjector.injectApplicationContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      // The same location provider feeds both this field and the current-location field below. The
      // two get() calls yield the same object only if that provider is scoped.
      ActiveParkingSessionsFragment_MembersInjector.injectLocationService(instance, singletonCImpl.locationServiceProvider.get());
      ActiveParkingSessionsFragment_MembersInjector.injectPaymentService(instance, singletonCImpl.paymentServiceProvider.get());
      ActiveParkingSessionsFragment_MembersInjector.injectAirshipTagManager(instance, singletonCImpl.airshipTagManagerProvider.get());
      ActiveParkingSessionsFragment_MembersInjector.injectAnalyticsService(instance, singletonCImpl.analyticsServiceProvider.get());
      ActiveParkingSessionsFragment_MembersInjector.injectUserAccountService(instance, singletonCImpl.userAccountServiceProvider.get());
      // The user-defaults provider also supplies the user repository field below, so both fields
      // are bound to one provider.
      ActiveParkingSessionsFragment_MembersInjector.injectUserDefaultsRepository(instance, singletonCImpl.appUserDefaultsRepositoryProvider.get());
      ActiveParkingSessionsFragment_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      ActiveParkingSessionsFragment_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      ActiveParkingSessionsFragment_MembersInjector.injectIdentityService(instance, singletonCImpl.identityServiceProvider.get());
      ActiveParkingSessionsFragment_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      // Reuses the user-defaults provider from above rather than a separate repository binding.
      ActiveParkingSessionsFragment_MembersInjector.injectUserRepository(instance, singletonCImpl.appUserDefaultsRepositoryProvider.get());
      return instance;
    }

    private AddEditDeleteVehicleFragment injectAddEditDeleteVehicleFragment2(
        AddEditDeleteVehicleFragment instance) {
      AddEditDeleteVehicleFragment_MembersInjector.injectAnalyticsService(instance, singletonCImpl.analyticsServiceProvider.get());
      // This setter order differs from the other fragments. Each setter writes only its own field,
      // so the order carries no dependency.
      AddEditDeleteVehicleFragment_MembersInjector.injectLocationService(instance, singletonCImpl.locationServiceProvider.get());
      AddEditDeleteVehicleFragment_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      AddEditDeleteVehicleFragment_MembersInjector.injectUserDefaultsRepository(instance, singletonCImpl.appUserDefaultsRepositoryProvider.get());
      return instance;
    }

    private AddPaymentCardFragment injectAddPaymentCardFragment2(AddPaymentCardFragment instance) {
      AddPaymentCardFragment_MembersInjector.injectLocationService(instance, singletonCImpl.locationServiceProvider.get());
      AddPaymentCardFragment_MembersInjector.injectAnalyticsService(instance, singletonCImpl.analyticsServiceProvider.get());
      AddPaymentCardFragment_MembersInjector.injectUserDefaultsRepository(instance, singletonCImpl.appUserDefaultsRepositoryProvider.get());
      return instance;
    }

    private ChooseMapLocationFragment injectChooseMapLocationFragment2(
        ChooseMapLocationFragment instance) {
      // The reverse geocoder is used only by this fragment among those shown here.
      ChooseMapLocationFragment_MembersInjector.injectReverseGeocoder(instance, singletonCImpl.reverseGeocoderProvider.get());
      ChooseMapLocationFragment_MembersInjector.injectUserDefaultsRepository(instance, singletonCImpl.appUserDefaultsRepositoryProvider.get());
      ChooseMapLocationFragment_MembersInjector.injectLocationService(instance, singletonCImpl.locationServiceProvider.get());
      ChooseMapLocationFragment_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      ChooseMapLocationFragment_MembersInjector.injectAnalyticsService(instance, singletonCImpl.analyticsServiceProvider.get());
      return instance;
    }
  }

  /**
   * Builds one fragment component per fragment. It carries the parent components so the child can
   * reach their bindings.
   */
  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // Null is rejected here with a NullPointerException. A builder whose fragment was never set
      // fails later in build().
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public QuaviViaApplication_HiltComponents.FragmentC build() {
      // Throws IllegalStateException when fragment() was not called before build().
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * The only required input is the application context module. Every other singleton binding is
   * reached through the component built from it.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // Rejects null immediately with a NullPointerException, so a bad module is caught at the
      // call site rather than at build().
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public QuaviViaApplication_HiltComponents.SingletonC build() {
      // Throws IllegalStateException if applicationContextModule() was never called.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Component that outlives activity recreation. Each instance owns one memoized lifecycle and
   * creates activity builders that point back to it.
   */
  private static final class ActivityRetainedCImpl extends QuaviViaApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    /**
     * Self-reference set by a field initializer, which runs before the constructor body. It is
     * therefore already non-null when initialize() passes it to the switching provider.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      // Must run after singletonCImpl is assigned, because the switching provider created here
      // captures that field's value.
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck memoizes the switching provider, so the lifecycle is created on the first
      // get() and the same object comes back afterwards, even under concurrent calls. Without the
      // wrapper, every getActivityRetainedLifecycle() call would run the factory again and hand
      // back a different lifecycle.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Returns a fresh builder on every call. Every activity component built from it shares this
      // retained component as its parent.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * One provider class serves every binding of this component, picked by an integer id. Each id
     * must match a case in get().
     */
    private static final class SwitchingProvider<T extends Object> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          // Id 0 is the only binding here. A new binding needs both a new id passed at
          // construction and a matching case, or get() falls through to the default.
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // An id with no case is a wiring error, so it fails loudly with the id in the message
          // rather than returning null.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Each build() creates a new retained component, and each one has its own lifecycle instance.
   */
  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public QuaviViaApplication_HiltComponents.ActivityRetainedC build() {
      // No builder inputs are required, so build() cannot fail on a missing module.
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  /**
   * Activity-scoped component. It keeps the singleton and retained parents so that fragment
   * builders created under it can reach both.
   */
  private static final class ActivityCImpl extends QuaviViaApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self-reference initialized before the constructor body, matching the retained component, so
     * child builders can be handed this component.
     */
    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Each public inject method is the entry point called with the live activity. Member setting
     * is done by the private method of the same name with a 2 suffix.
     */
    @Override
    public void injectSplashActivity(SplashActivity splashActivity) {
      injectSplashActivity2(splashActivity);
    }

    @Override
    public void injectPbpSocialLoginActivity(PbpSocialLoginActivity pbpSocialLoginActivity) {
      injectPbpSocialLoginActivity2(pbpSocialLoginActivity);
    }

    @Override
    public void injectLoginActivity(LoginActivity loginActivity) {
      injectLoginActivity2(loginActivity);
    }

    @Override
    public void injectAuthorizationActivity(AuthorizationActivity authorizationActivity) {
      injectAuthorizationActivity2(authorizationActivity);
    }

    @Override
    public void injectRegistrationActivity(RegistrationActivity registrationActivity) {
      injectRegistrationActivity2(registrationActivity);
    }

    @Override
    public void injectNfcLauncherActivity(NfcLauncherActivity nfcLauncherActivity) {
      injectNfcLauncherActivity2(nfcLauncherActivity);
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    @Override
    public void injectAccountManagementActivity(
        AccountManagementActivity accountManagementActivity) {
      injectAccountManagementActivity2(accountManagementActivity);
    }

    @Override
    public void injectParkingSessionsActivity(ParkingSessionsActivity parkingSessionsActivity) {
      injectParkingSessionsActivity2(parkingSessionsActivity);
    }

    @Override
    public void injectChooseDurationActivity(ChooseDurationActivity chooseDurationActivity) {
      injectChooseDurationActivity2(chooseDurationActivity);
    }

    @Override
    public void injectAccountSettingsActivity(AccountSettingsActivity accountSettingsActivity) {
      injectAccountSettingsActivity2(accountSettingsActivity);
    }

    @Override
    public void injectDeleteAccountActivity(DeleteAccountActivity deleteAccountActivity) {
      injectDeleteAccountActivity2(deleteAccountActivity);
    }

    @Override
    public void injectUserDataActivity(UserDataActivity userDataActivity) {
      injectUserDataActivity2(userDataActivity);
    }

    @Override
    public void injectAboutActivity(AboutActivity aboutActivity) {
      injectAboutActivity2(aboutActivity);
    }

    @Override
    public void injectParkingNotificationsActivity(ParkingNotificationsActivity parkingNotificationsActivity) {
      injectParkingNotificationsActivity2(parkingNotificationsActivity);
    }

    @Override
    public void injectDiscountsOffersActivity(DiscountsOffersActivity discountsOffersActivity) {
      injectDiscountsOffersActivity2(discountsOffersActivity);
    }

    @Override
    public void injectPromotionsAndPrivacyActivity(PromotionsAndPrivacyActivity promotionsAndPrivacyActivity) {
      injectPromotionsAndPrivacyActivity2(promotionsAndPrivacyActivity);
    }

    @Override
    public void injectPersonalInfoActivity(PersonalInfoActivity personalInfoActivity) {
      injectPersonalInfoActivity2(personalInfoActivity);
    }

    @Override
    public void injectPbpBaseActivity(PbpBaseActivity pbpBaseActivity) {
      injectPbpBaseActivity2(pbpBaseActivity);
    }

    @Override
    public void injectConsentDetailsActivity(ConsentDetailsActivity consentDetailsActivity) {
      injectConsentDetailsActivity2(consentDetailsActivity);
    }

    @Override
    public void injectOffStreetParkingActivity(
        OffStreetParkingActivity offStreetParkingActivity) {
      injectOffStreetParkingActivity2(offStreetParkingActivity);
    }

    @Override
    public void injectDiscountsOffersDetailsActivity(
        DiscountsOffersDetailsActivity discountsOffersDetailsActivity) {
      injectDiscountsOffersDetailsActivity2(discountsOffersDetailsActivity);
    }

    @Override
    public void injectBusinessItemsActivity(BusinessItemsActivity businessItemsActivity) {
      injectBusinessItemsActivity2(businessItemsActivity);
    }
  }
}
