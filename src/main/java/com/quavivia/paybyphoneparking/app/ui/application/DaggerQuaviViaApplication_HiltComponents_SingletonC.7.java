package com.quavivia.paybyphoneparking.app.ui.application;

import com.quavivia.parking.appservices.di.modules.CoroutineDispatchersModule_ProvidesIoDispatcherFactory;
import com.quavivia.paybyphoneparking.app.ui.features.cvp.MyCarsFlutterFragment;
import com.quavivia.paybyphoneparking.app.ui.features.cvp.MyCarsFlutterFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.features.parking.SmsReminderDialog;
import com.quavivia.paybyphoneparking.app.ui.features.parking.SmsReminderDialog_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ui.ConfirmParkingDetailsFragment;
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ui.ConfirmParkingDetailsFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification.PhoneNumberVerificationDialog;
import com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification.PhoneNumberVerificationDialog_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.AccountSettingsFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.AccountSettingsFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.AccountManagementMultiplePaymentCardsFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.AccountManagementMultiplePaymentCardsFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.AccountManagementPermitsFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.AccountManagementPermitsFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.AccountManagementVehiclesFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.AccountManagementVehiclesFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.LocationServicesFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.LocationServicesFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.fps.AccountManagementFpsPayFineFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.fps.AccountManagementFpsPayFineFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.fps.AccountManagementFpsPaymentFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.fps.AccountManagementFpsPaymentFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.fps.FPSReceiptPreviewFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.fps.FPSReceiptPreviewFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.dialogs.CountrySelectionDialog;
import com.quavivia.paybyphoneparking.app.ui.fragments.dialogs.CountrySelectionDialog_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ModalPopupReceiveSMSReminderFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ModalPopupReceiveSMSReminderFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ModalPopupSelectDefaultPaymentMethodFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ModalPopupSelectDefaultPaymentMethodFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.PayOnExitPaymentNotRequiredDialogFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.PayOnExitPaymentNotRequiredDialogFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.onboarding.OnboardingFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.onboarding.OnboardingFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow.DuplicateLocationsFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow.DuplicateLocationsFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow.LocationNearbyFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow.LocationNearbyFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow.MapLocationSearchFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow.MapLocationSearchFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow.ParkingConfirmationFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingsessions.ActiveParkingSessionsFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.shared.AddEditDeleteVehicleFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.shared.AddPaymentCardFragment;
import com.quavivia.paybyphoneparking.app.ui.maps.ChooseMapLocationFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class DaggerQuaviViaApplication_HiltComponents_SingletonC {

    // Fragment component: injects each fragment's members from the singleton
    // component's providers.
    private static final class FragmentCImpl extends QuaviViaApplication_HiltComponents.FragmentC {
      /**
       * Every service set below is taken from one of this component's providers, read with get()
       * at the moment the fragment is injected. The calls inside a helper take their values only
       * from providers, never from each other or from the instance.
       */
      private final SingletonCImpl singletonCImpl;

      /**
       * Kept only so view-model factory lookups can be handed to the activity component this
       * fragment component belongs to.
       */
      private final ActivityCImpl activityCImpl;

      /**
       * Each public override forwards to a private helper of the same name ending in 2. The helper
       * sets the fragment's members and returns the same instance, and the override drops that
       * return value. A new injected member on a fragment needs a matching call in its helper, or
       * that field keeps its default value.
       */
      @Override
      public void injectActiveParkingSessionsFragment(
          ActiveParkingSessionsFragment activeParkingSessionsFragment) {
        injectActiveParkingSessionsFragment2(activeParkingSessionsFragment);
      }

      @Override
      public void injectAddEditDeleteVehicleFragment(
          AddEditDeleteVehicleFragment addEditDeleteVehicleFragment) {
        injectAddEditDeleteVehicleFragment2(addEditDeleteVehicleFragment);
      }

      @Override
      public void injectAddPaymentCardFragment(AddPaymentCardFragment addPaymentCardFragment) {
        injectAddPaymentCardFragment2(addPaymentCardFragment);
      }

      @Override
      public void injectChooseMapLocationFragment(
          ChooseMapLocationFragment chooseMapLocationFragment) {
        injectChooseMapLocationFragment2(chooseMapLocationFragment);
      }

      @Override
      public void injectSmsReminderDialog(SmsReminderDialog smsReminderDialog) {
        injectSmsReminderDialog2(smsReminderDialog);
      }

      @Override
      public void injectConfirmParkingDetailsFragment(
          ConfirmParkingDetailsFragment confirmParkingDetailsFragment) {
        injectConfirmParkingDetailsFragment2(confirmParkingDetailsFragment);
      }

      @Override
      public void injectPhoneNumberVerificationDialog(
          PhoneNumberVerificationDialog phoneNumberVerificationDialog) {
        injectPhoneNumberVerificationDialog2(phoneNumberVerificationDialog);
      }

      @Override
      public void injectAccountSettingsFragment(AccountSettingsFragment accountSettingsFragment) {
        injectAccountSettingsFragment2(accountSettingsFragment);
      }

      @Override
      public void injectAccountManagementMultiplePaymentCardsFragment(
          AccountManagementMultiplePaymentCardsFragment accountManagementMultiplePaymentCardsFragment) {
        injectAccountManagementMultiplePaymentCardsFragment2(accountManagementMultiplePaymentCardsFragment);
      }

      @Override
      public void injectAccountManagementPermitsFragment(
          AccountManagementPermitsFragment accountManagementPermitsFragment) {
        injectAccountManagementPermitsFragment2(accountManagementPermitsFragment);
      }

      @Override
      public void injectAccountManagementVehiclesFragment(
          AccountManagementVehiclesFragment accountManagementVehiclesFragment) {
        injectAccountManagementVehiclesFragment2(accountManagementVehiclesFragment);
      }

      @Override
      public void injectLocationServicesFragment(LocationServicesFragment locationServicesFragment) {
        injectLocationServicesFragment2(locationServicesFragment);
      }

      @Override
      public void injectAccountManagementFpsPayFineFragment(
          AccountManagementFpsPayFineFragment accountManagementFpsPayFineFragment) {
        injectAccountManagementFpsPayFineFragment2(accountManagementFpsPayFineFragment);
      }

      @Override
      public void injectAccountManagementFpsPaymentFragment(
          AccountManagementFpsPaymentFragment accountManagementFpsPaymentFragment) {
        injectAccountManagementFpsPaymentFragment2(accountManagementFpsPaymentFragment);
      }

      @Override
      public void injectFPSReceiptPreviewFragment(
          FPSReceiptPreviewFragment fPSReceiptPreviewFragment) {
        injectFPSReceiptPreviewFragment2(fPSReceiptPreviewFragment);
      }

      @Override
      public void injectCountrySelectionDialog(CountrySelectionDialog countrySelectionDialog) {
        injectCountrySelectionDialog2(countrySelectionDialog);
      }

      @Override
      public void injectModalPopupReceiveSMSReminderFragment(
          ModalPopupReceiveSMSReminderFragment modalPopupReceiveSMSReminderFragment) {
        injectModalPopupReceiveSMSReminderFragment2(modalPopupReceiveSMSReminderFragment);
      }

      @Override
      public void injectModalPopupSelectDefaultPaymentMethodFragment(
          ModalPopupSelectDefaultPaymentMethodFragment modalPopupSelectDefaultPaymentMethodFragment) {
        injectModalPopupSelectDefaultPaymentMethodFragment2(modalPopupSelectDefaultPaymentMethodFragment);
      }

      @Override
      public void injectPayOnExitPaymentNotRequiredDialogFragment(
          PayOnExitPaymentNotRequiredDialogFragment payOnExitPaymentNotRequiredDialogFragment) {
        injectPayOnExitPaymentNotRequiredDialogFragment2(payOnExitPaymentNotRequiredDialogFragment);
      }

      @Override
      public void injectOnboardingFragment(OnboardingFragment onboardingFragment) {
        injectOnboardingFragment2(onboardingFragment);
      }

      @Override
      public void injectDuplicateLocationsFragment(
          DuplicateLocationsFragment duplicateLocationsFragment) {
        injectDuplicateLocationsFragment2(duplicateLocationsFragment);
      }

      @Override
      public void injectLocationNearbyFragment(LocationNearbyFragment locationNearbyFragment) {
        injectLocationNearbyFragment2(locationNearbyFragment);
      }

      @Override
      public void injectMapLocationSearchFragment(
          MapLocationSearchFragment mapLocationSearchFragment) {
        injectMapLocationSearchFragment2(mapLocationSearchFragment);
      }

      @Override
      public void injectParkingConfirmationFragment(
          ParkingConfirmationFragment parkingConfirmationFragment) {
        injectParkingConfirmationFragment2(parkingConfirmationFragment);
      }

      /**
       * View-model factory lookups go to the enclosing activity's component, so a fragment
       * resolves Hilt view models with the same factory setup as the activity it runs in.
       */
      @Override
      public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return activityCImpl.getHiltInternalFactoryFactory();
      }

      private MyCarsFlutterFragment injectMyCarsFlutterFragment2(
          MyCarsFlutterFragment instance) {
        MyCarsFlutterFragment_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
        MyCarsFlutterFragment_MembersInjector.injectIdentityService(instance, singletonCImpl.identityServiceProvider.get());
        MyCarsFlutterFragment_MembersInjector.injectLocationService(instance, singletonCImpl.locationServiceProvider.get());
        MyCarsFlutterFragment_MembersInjector.injectUserAccountService(instance, singletonCImpl.userAccountServiceProvider.get());
        // The member named UserRepository here and those named UserDefaultsRepository in other
        // helpers are all filled from appUserDefaultsRepositoryProvider.
        MyCarsFlutterFragment_MembersInjector.injectUserRepository(instance, singletonCImpl.appUserDefaultsRepositoryProvider.get());
        return instance;
      }

      /**
       * Sets account, location and supported-country services on the dialog before it is returned.
       */
      private SmsReminderDialog injectSmsReminderDialog2(SmsReminderDialog instance) {
        SmsReminderDialog_MembersInjector.injectUserAccountService(instance, singletonCImpl.userAccountServiceProvider.get());
        // The location service provider fills members named CurrentLocationService as well as
        // LocationService across these helpers. Both names receive a value from the same provider.
        SmsReminderDialog_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
        SmsReminderDialog_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
        return instance;
      }

      /**
       * Sets only the location and supported-country services.
       */
      private ConfirmParkingDetailsFragment injectConfirmParkingDetailsFragment2(
          ConfirmParkingDetailsFragment instance) {
        ConfirmParkingDetailsFragment_MembersInjector.injectLocationService(instance, singletonCImpl.locationServiceProvider.get());
        ConfirmParkingDetailsFragment_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
        return instance;
      }

      /**
       * Only the user account service is set.
       */
      private PhoneNumberVerificationDialog injectPhoneNumberVerificationDialog2(
          PhoneNumberVerificationDialog instance) {
        PhoneNumberVerificationDialog_MembersInjector.injectUserAccountService(instance, singletonCImpl.userAccountServiceProvider.get());
        return instance;
      }

      /**
       * Only the analytics service is set.
       */
      private AccountSettingsFragment injectAccountSettingsFragment2(
          AccountSettingsFragment instance) {
        AccountSettingsFragment_MembersInjector.injectAnalyticsService(instance, singletonCImpl.analyticsServiceProvider.get());
        return instance;
      }

      /**
       * Six members, all from singleton providers. Payment and profile services sit beside
       * location and country services for the card list.
       */
      private AccountManagementMultiplePaymentCardsFragment injectAccountManagementMultiplePaymentCardsFragment2(
          AccountManagementMultiplePaymentCardsFragment instance) {
        AccountManagementMultiplePaymentCardsFragment_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
        AccountManagementMultiplePaymentCardsFragment_MembersInjector.injectLocationService(instance, singletonCImpl.locationServiceProvider.get());
        AccountManagementMultiplePaymentCardsFragment_MembersInjector.injectAnalyticsService(instance, singletonCImpl.analyticsServiceProvider.get());
        AccountManagementMultiplePaymentCardsFragment_MembersInjector.injectPaymentService(instance, singletonCImpl.paymentServiceProvider.get());
        AccountManagementMultiplePaymentCardsFragment_MembersInjector.injectUserAccountService(instance, singletonCImpl.userAccountServiceProvider.get());
        // Members named ProfileService are filled from newProfileServiceProvider, here and in the
        // SMS reminder and default payment method popups.
        AccountManagementMultiplePaymentCardsFragment_MembersInjector.injectProfileService(instance, singletonCImpl.newProfileServiceProvider.get());
        return instance;
      }

      /**
       * The Airship tag manager is the only member set here.
       */
      private AccountManagementPermitsFragment injectAccountManagementPermitsFragment2(
          AccountManagementPermitsFragment instance) {
        AccountManagementPermitsFragment_MembersInjector.injectAirshipTagManager(instance, singletonCImpl.airshipTagManagerProvider.get());
        return instance;
      }

      /**
       * Supported-country and location services plus the user defaults repository. The location
       * service goes into the member named CurrentLocationService.
       */
      private AccountManagementVehiclesFragment injectAccountManagementVehiclesFragment2(
          AccountManagementVehiclesFragment instance) {
        AccountManagementVehiclesFragment_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
        AccountManagementVehiclesFragment_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
        AccountManagementVehiclesFragment_MembersInjector.injectUserDefaultsRepository(instance, singletonCImpl.appUserDefaultsRepositoryProvider.get());
        return instance;
      }

      /**
       * Sets the location service and the analytics service.
       */
      private LocationServicesFragment injectLocationServicesFragment2(
          LocationServicesFragment instance) {
        LocationServicesFragment_MembersInjector.injectLocationService(instance, singletonCImpl.locationServiceProvider.get());
        LocationServicesFragment_MembersInjector.injectAnalyticsService(instance, singletonCImpl.analyticsServiceProvider.get());
        return instance;
      }

      /**
       * Only the payment service is set.
       */
      private AccountManagementFpsPayFineFragment injectAccountManagementFpsPayFineFragment2(
          AccountManagementFpsPayFineFragment instance) {
        AccountManagementFpsPayFineFragment_MembersInjector.injectPaymentService(instance, singletonCImpl.paymentServiceProvider.get());
        return instance;
      }

      /**
       * Only the user account service is set.
       */
      private AccountManagementFpsPaymentFragment injectAccountManagementFpsPaymentFragment2(
          AccountManagementFpsPaymentFragment instance) {
        AccountManagementFpsPaymentFragment_MembersInjector.injectUserAccountService(instance, singletonCImpl.userAccountServiceProvider.get());
        return instance;
      }

      /**
       * Only the user account service is set.
       */
      private FPSReceiptPreviewFragment injectFPSReceiptPreviewFragment2(
          FPSReceiptPreviewFragment instance) {
        FPSReceiptPreviewFragment_MembersInjector.injectUserAccountService(instance, singletonCImpl.userAccountServiceProvider.get());
        return instance;
      }

      /**
       * Five members, including the Airship tag manager, which only this dialog and the permits
       * fragment take.
       */
      private CountrySelectionDialog injectCountrySelectionDialog2(CountrySelectionDialog instance) {
        CountrySelectionDialog_MembersInjector.injectLocationService(instance, singletonCImpl.locationServiceProvider.get());
        CountrySelectionDialog_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
        CountrySelectionDialog_MembersInjector.injectAnalyticsService(instance, singletonCImpl.analyticsServiceProvider.get());
        CountrySelectionDialog_MembersInjector.injectUserDefaultsRepository(instance, singletonCImpl.appUserDefaultsRepositoryProvider.get());
        CountrySelectionDialog_MembersInjector.injectAirshipTagManager(instance, singletonCImpl.airshipTagManagerProvider.get());
        return instance;
      }

      /**
       * Six members, the widest mix in this class. It includes the consent service and entity
       * repository, which no other helper here uses, and it ends with the directly obtained IO
       * dispatcher.
       */
      private ModalPopupReceiveSMSReminderFragment injectModalPopupReceiveSMSReminderFragment2(
          ModalPopupReceiveSMSReminderFragment instance) {
        ModalPopupReceiveSMSReminderFragment_MembersInjector.injectUserAccountService(instance, singletonCImpl.userAccountServiceProvider.get());
        ModalPopupReceiveSMSReminderFragment_MembersInjector.injectProfileService(instance, singletonCImpl.newProfileServiceProvider.get());
        ModalPopupReceiveSMSReminderFragment_MembersInjector.injectConsentService(instance, singletonCImpl.consentServiceProvider.get());
        ModalPopupReceiveSMSReminderFragment_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
        ModalPopupReceiveSMSReminderFragment_MembersInjector.injectEntityRepository(instance, singletonCImpl.entityRepositoryProvider.get());
        // The IO dispatcher comes from calling the module's static provider method on every
        // injection. No provider field in the singleton component stands behind it, unlike every
        // other value set in this class.
        ModalPopupReceiveSMSReminderFragment_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
        return instance;
      }

      /**
       * Sets account, defaults, profile, payment and analytics services from providers, then the
       * IO dispatcher from the module's static method.
       */
      private ModalPopupSelectDefaultPaymentMethodFragment injectModalPopupSelectDefaultPaymentMethodFragment2(
          ModalPopupSelectDefaultPaymentMethodFragment instance) {
        ModalPopupSelectDefaultPaymentMethodFragment_MembersInjector.injectUserAccountService(instance, singletonCImpl.userAccountServiceProvider.get());
        ModalPopupSelectDefaultPaymentMethodFragment_MembersInjector.injectUserDefaultsRepository(instance, singletonCImpl.appUserDefaultsRepositoryProvider.get());
        ModalPopupSelectDefaultPaymentMethodFragment_MembersInjector.injectProfileService(instance, singletonCImpl.newProfileServiceProvider.get());
        ModalPopupSelectDefaultPaymentMethodFragment_MembersInjector.injectPaymentService(instance, singletonCImpl.paymentServiceProvider.get());
        ModalPopupSelectDefaultPaymentMethodFragment_MembersInjector.injectAnalyticsService(instance, singletonCImpl.analyticsServiceProvider.get());
        ModalPopupSelectDefaultPaymentMethodFragment_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
        return instance;
      }

      private PayOnExitPaymentNotRequiredDialogFragment injectPayOnExitPaymentNotRequiredDialogFragment2(
          PayOnExitPaymentNotRequiredDialogFragment instance) {
        // Only the IO dispatcher is set. This fragment takes nothing from the singleton
        // component's providers.
        PayOnExitPaymentNotRequiredDialogFragment_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
        return instance;
      }

      /**
       * Only the analytics service is set.
       */
      private OnboardingFragment injectOnboardingFragment2(OnboardingFragment instance) {
        OnboardingFragment_MembersInjector.injectAnalyticsService(instance, singletonCImpl.analyticsServiceProvider.get());
        return instance;
      }

      /**
       * Sets the current-location and supported-country services, the same pair the
       * confirm-details fragment takes under different member names.
       */
      private DuplicateLocationsFragment injectDuplicateLocationsFragment2(
          DuplicateLocationsFragment instance) {
        DuplicateLocationsFragment_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
        DuplicateLocationsFragment_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
        return instance;
      }

      /**
       * Sets the user defaults repository and the location service.
       */
      private LocationNearbyFragment injectLocationNearbyFragment2(LocationNearbyFragment instance) {
        LocationNearbyFragment_MembersInjector.injectUserDefaultsRepository(instance, singletonCImpl.appUserDefaultsRepositoryProvider.get());
        LocationNearbyFragment_MembersInjector.injectLocationService(instance, singletonCImpl.locationServiceProvider.get());
        return instance;
      }

      /**
       * Only the location service is set.
       */
      private MapLocationSearchFragment injectMapLocationSearchFragment2(
          MapLocationSearchFragment instance) {
        MapLocationSearchFragment_MembersInjector.injectLocationService(instance, singletonCImpl.locationServiceProvider.get());
        return instance;
      }
    }
}
