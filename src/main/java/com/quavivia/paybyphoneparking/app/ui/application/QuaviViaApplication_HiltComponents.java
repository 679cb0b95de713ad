/*
 * Declares the five component bases of the Hilt graph as abstract static nested classes that only
 * name interfaces and hold no state. Builder entry points chain them: SingletonC yields the
 * ActivityRetainedC builder, ActivityRetainedC yields ActivityC builders, and ActivityC yields
 * FragmentC builders, so each lower component is built from the one above it.
 * Hilt_QuaviViaApplication casts the singleton component to QuaviViaApplication_GeneratedInjector,
 * and that cast holds only because SingletonC implements the interface. Dropping the interface
 * would make the cast throw ClassCastException at startup.
 */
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
import com.quavivia.paybyphoneparking.app.ui.fragments.dialogs.MobileOperatorSelectionDialog_GeneratedInjector;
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
import com.quavivia.paybyphoneparking.app.ui.activities.AboutActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.activities.AccountManagementActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.activities.AccountSettingsActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.activities.AuthorizationActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.activities.DeleteAccountActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.activities.LandingWebViewActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.activities.LoginActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.activities.MainActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.activities.NfcLauncherActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.activities.OffStreetParkingActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.activities.OnboardingActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.activities.ParkingSessionsActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.activities.PbpBaseActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.activities.PbpModalContainerActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.activities.PbpSocialLoginActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.activities.PersonalInfoActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.activities.RegistrationActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.activities.SplashActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.activities.UserDataActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.features.business.BusinessItemsActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ChooseDurationActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.features.consents.ConsentDetailsActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.features.consents.DiscountsOffersActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.features.consents.DiscountsOffersDetailsActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.features.consents.NotificationsActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.features.consents.ParkingNotificationsActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.features.consents.PromotionsAndPrivacyActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.features.cvp.CvpFlutterActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.features.email.verification.EmailVerificationActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.features.mno.MobileNetworkOperatorsActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.features.parking.confirmation.ParkingConfirmationActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ConfirmParkingDetailsActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification.PhoneNumberVerificationActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.features.reset_password.ForgotPasswordActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.features.reset_password.ResetPasswordActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.features.reset_password.VerifyPhoneNumberActivity_GeneratedInjector;
import com.quavivia.paybyphoneparking.app.ui.premierbays.sessions.PremierBaysActivity_GeneratedInjector;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Outer holder of the Hilt component bases. The generated component
 * DaggerQuaviViaApplication_HiltComponents_SingletonC extends these nested classes.
 */
public final class QuaviViaApplication_HiltComponents {
  /**
   * The private constructor keeps this outer class from being instantiated, since it only groups
   * the nested bases. Those bases are static, so a subclass can extend each one without needing an
   * instance of this outer class.
   */
  private QuaviViaApplication_HiltComponents() {
  }

  /**
   * This is the application-wide root component. It injects QuaviViaApplication, builds the
   * activity-retained component, and supplies the FragmentGetContextFix flag through its entry
   * point.
   */
  public abstract static class SingletonC implements QuaviViaApplication_GeneratedInjector,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      GeneratedComponent {
  }

  /**
   * This component survives activity recreation. Through the entry points it implements, it builds
   * activity components and exposes the retained lifecycle.
   */
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
  }

  /**
   * One component per activity. Each _GeneratedInjector it implements contributes that activity's
   * inject method, which the activity's Hilt_ base calls. Through its entry points it supplies the
   * activity's default ViewModel factory and builds the fragment components.
   */
  public abstract static class ActivityC implements AboutActivity_GeneratedInjector,
      AccountManagementActivity_GeneratedInjector,
      AccountSettingsActivity_GeneratedInjector,
      AuthorizationActivity_GeneratedInjector,
      DeleteAccountActivity_GeneratedInjector,
      LandingWebViewActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      NfcLauncherActivity_GeneratedInjector,
      OffStreetParkingActivity_GeneratedInjector,
      OnboardingActivity_GeneratedInjector,
      ParkingSessionsActivity_GeneratedInjector,
      PbpBaseActivity_GeneratedInjector,
      PbpModalContainerActivity_GeneratedInjector,
      PbpSocialLoginActivity_GeneratedInjector,
      PersonalInfoActivity_GeneratedInjector,
      RegistrationActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      UserDataActivity_GeneratedInjector,
      BusinessItemsActivity_GeneratedInjector,
      ChooseDurationActivity_GeneratedInjector,
      ConsentDetailsActivity_GeneratedInjector,
      DiscountsOffersActivity_GeneratedInjector,
      DiscountsOffersDetailsActivity_GeneratedInjector,
      NotificationsActivity_GeneratedInjector,
      ParkingNotificationsActivity_GeneratedInjector,
      PromotionsAndPrivacyActivity_GeneratedInjector,
      CvpFlutterActivity_GeneratedInjector,
      EmailVerificationActivity_GeneratedInjector,
      MobileNetworkOperatorsActivity_GeneratedInjector,
      ParkingConfirmationActivity_GeneratedInjector,
      ConfirmParkingDetailsActivity_GeneratedInjector,
      ParkingPaymentActivity_GeneratedInjector,
      PayOnExitActivity_GeneratedInjector,
      PhoneNumberVerificationActivity_GeneratedInjector,
      ForgotPasswordActivity_GeneratedInjector,
      ResetPasswordActivity_GeneratedInjector,
      VerifyPhoneNumberActivity_GeneratedInjector,
      PremierBaysActivity_GeneratedInjector,
      ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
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
      MobileOperatorSelectionDialog_GeneratedInjector,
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
