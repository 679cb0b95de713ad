package com.quavivia.paybyphoneparking.app.ui.application;

import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ui.ChooseDurationFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ui.ChooseDurationHeaderFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ui.ChooseDurationPagerFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ui.ChooseExpiryFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ui.ChooseTimeQuantityFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.features.cvp.MyCarsFlutterFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.features.email.verification.EmailVerificationDialog_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.features.parking.SmsReminderDialog_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ui.ConfirmParkingDetailsFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitConfirmVehicleFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification.PhoneNumberVerificationDialog_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.AccountSettingsFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.AccountManagementMultiplePaymentCardsFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.AccountManagementParkingHistoryFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.AccountManagementPermitsFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.AccountManagementVehiclesFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.LocationServicesFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.ParkingHistoryDetailsFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.ParkingHistoryReceiptPreviewFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.fps.AccountManagementFpsPayFineFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.fps.AccountManagementFpsPaymentFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.fps.FPSReceiptPreviewFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.dialogs.CountrySelectionDialog_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.GeneralDialogFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ItemizedParkingSessionCostsDialogFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ModalPopupAlreadyParkedFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ModalPopupCVVFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ModalPopupCaptureVehicleOverlayFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ModalPopupReceiveSMSReminderFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ModalPopupSelectDefaultPaymentMethodFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.PayOnExitPaymentNotRequiredDialogFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.RegisterGuestUserForMerchantCouponsDialogFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.UserSelectFarLocationDialogFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.onboarding.OnboardingFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow.DuplicateLocationsFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow.LocationNearbyFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow.MapLocationSearchFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow.ParkingConfirmationFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingsessions.ActiveParkingSessionsFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.shared.AddEditDeleteVehicleFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.shared.AddPaymentCardFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.maps.ChooseMapLocationFragment_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.sca.views.ScaWebViewDialogFragment_GeneratedInjector;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Outer holder of the Hilt component bases. The generated component
 * DaggerQuaviViaApplication_HiltComponents_SingletonC extends these nested classes.
 */
public final class QuaviViaApplication_HiltComponents {
  private QuaviViaApplication_HiltComponents() {
  }

  /**
   * This is the application-wide root component. It injects QuaviViaApplication, builds the
   * activity-retained component, and supplies the FragmentGetContextFix flag through its entry
   * point.
   */
  public abstract static class SingletonC implements QuaviViaApplication_GeneratedInjector,
      ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      GeneratedComponent {
  }

  /**
   * This component survives activity recreation. Through the entry points it implements, it builds
   * activity components and exposes the retained lifecycle.
   */
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
  }

  /**
   * This component is created per ViewModel. Its entry point supplies the ViewModel factories that
   * HiltViewModelFactory looks up.
   */
  public abstract static class ViewModelC implements HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      ViewModelComponent,
      GeneratedComponent {
  }

  /**
   * One fragment-scoped component serves every fragment and dialog listed here. Each
   * _GeneratedInjector it implements contributes that fragment's inject method, so a fragment left
   * off this list cannot be field-injected through this component. Adding an injected fragment means
   * adding its interface here. Java rejects the same interface named twice in one implements clause,
   * so each entry may appear only once. FragmentEntryPoint gives these fragments Hilt's default
   * ViewModel factories.
   */
  public abstract static class FragmentC implements ChooseDurationFragment_GeneratedInjector,
      ChooseDurationHeaderFragment_GeneratedInjector,
      ChooseDurationPagerFragment_GeneratedInjector,
      ChooseExpiryFragment_GeneratedInjector,
      ChooseTimeQuantityFragment_GeneratedInjector,
      MyCarsFlutterFragment_GeneratedInjector,
      EmailVerificationDialog_GeneratedInjector,
      SmsReminderDialog_GeneratedInjector,
      ConfirmParkingDetailsFragment_GeneratedInjector,
      PayOnExitConfirmVehicleFragment_GeneratedInjector,
      PhoneNumberVerificationDialog_GeneratedInjector,
      AccountSettingsFragment_GeneratedInjector,
      AccountManagementMultiplePaymentCardsFragment_GeneratedInjector,
      AccountManagementParkingHistoryFragment_GeneratedInjector,
      AccountManagementPermitsFragment_GeneratedInjector,
      AccountManagementVehiclesFragment_GeneratedInjector,
      LocationServicesFragment_GeneratedInjector,
      ParkingHistoryDetailsFragment_GeneratedInjector,
      ParkingHistoryReceiptPreviewFragment_GeneratedInjector,
      AccountManagementFpsPayFineFragment_GeneratedInjector,
      AccountManagementFpsPaymentFragment_GeneratedInjector,
      FPSReceiptPreviewFragment_GeneratedInjector,
      CountrySelectionDialog_GeneratedInjector,
      GeneralDialogFragment_GeneratedInjector,
      ItemizedParkingSessionCostsDialogFragment_GeneratedInjector,
      ModalPopupAlreadyParkedFragment_GeneratedInjector,
      ModalPopupCVVFragment_GeneratedInjector,
      ModalPopupCaptureVehicleOverlayFragment_GeneratedInjector,
      ModalPopupReceiveSMSReminderFragment_GeneratedInjector,
      ModalPopupSelectDefaultPaymentMethodFragment_GeneratedInjector,
      PayOnExitPaymentNotRequiredDialogFragment_GeneratedInjector,
      RegisterGuestUserForMerchantCouponsDialogFragment_GeneratedInjector,
      UserSelectFarLocationDialogFragment_GeneratedInjector,
      OnboardingFragment_GeneratedInjector,
      DuplicateLocationsFragment_GeneratedInjector,
      LocationNearbyFragment_GeneratedInjector,
      MapLocationSearchFragment_GeneratedInjector,
      ParkingConfirmationFragment_GeneratedInjector,
      ActiveParkingSessionsFragment_GeneratedInjector,
      AddEditDeleteVehicleFragment_GeneratedInjector,
      AddPaymentCardFragment_GeneratedInjector,
      ChooseMapLocationFragment_GeneratedInjector,
      ScaWebViewDialogFragment_GeneratedInjector,
      FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
  }
}
