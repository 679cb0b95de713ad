/*
 * Builds the object graph that the application, its activities, fragments and view models draw
 * their dependencies from, as nested component classes reached through builders: Builder makes the
 * singleton component, which makes activity-retained components, which make activity components,
 * which in turn make fragment and view model components. Singleton bindings are 60 numbered cases
 * in one switch, each memoized through DoubleCheck so every consumer shares one instance. View
 * models come from a second switch of 51 cases and are built anew on every get. Inject methods
 * copy the shared instances into fields of the objects they are handed.
 */
package com.quavivia.paybyphoneparking.app.ui.application;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.room.RoomDatabase;
import com.quavivia.parking.appservices.database.database.QuaviViaDatabase;
import com.quavivia.parking.appservices.di.FlavorDependenciesHolder;
import com.quavivia.parking.appservices.di.FlavorDependenciesHolder_Factory;
import com.quavivia.parking.appservices.di.FlavorDependenciesHolder_MembersInjector;
import com.quavivia.parking.appservices.di.FlavorModule_HttpInspectorProviderFactory;
import com.quavivia.parking.appservices.di.FlavorModule_IdentityTokenObserverFactory;
import com.quavivia.parking.appservices.di.ServiceDependenciesHolder;
import com.quavivia.parking.appservices.di.ServiceDependenciesHolder_Factory;
import com.quavivia.parking.appservices.di.ServiceDependenciesHolder_MembersInjector;
import com.quavivia.parking.appservices.di.module.DatabaseModule_DatabaseBuilderFactory;
import com.quavivia.parking.appservices.di.module.DatabaseModule_DatabaseFactory;
import com.quavivia.parking.appservices.di.module.NetworkModule_GlobalHeadersInterceptorFactory;
import com.quavivia.parking.appservices.di.module.NetworkModule_NetworkTraceInterceptorFactory;
import com.quavivia.parking.appservices.di.module.NetworkModule_TailInterceptorFactory;
import com.quavivia.parking.appservices.di.module.ProviderModule_AirshipTagManagerFactory;
import com.quavivia.parking.appservices.di.module.ProviderModule_AirshipTaggerFactory;
import com.quavivia.parking.appservices.di.module.ProviderModule_AnalyticsServiceFactory;
import com.quavivia.parking.appservices.di.module.ProviderModule_AvailabilityBoroughServiceFactory;
import com.quavivia.parking.appservices.di.module.ProviderModule_CachedGeoLocationServiceFactory;
import com.quavivia.parking.appservices.di.module.ProviderModule_CachedImageServiceFactory;
import com.quavivia.parking.appservices.di.module.ProviderModule_CorpAccountsGatewayFactory;
import com.quavivia.parking.appservices.di.module.ProviderModule_DeepLinkReaderFactory;
import com.quavivia.parking.appservices.di.module.ProviderModule_GeoLocationServiceFactory;
import com.quavivia.parking.appservices.di.module.ProviderModule_ImageGatewayFactory;
import com.quavivia.parking.appservices.di.module.ProviderModule_ImageServiceFactory;
import com.quavivia.parking.appservices.di.module.ProviderModule_LocalNotificationsServiceFactory;
import com.quavivia.parking.appservices.di.module.ProviderModule_NetworkSetupFactory;
import com.quavivia.parking.appservices.di.module.ProviderModule_ParkingServiceFactory;
import com.quavivia.parking.appservices.di.module.ProviderModule_PromotionServiceFactory;
import com.quavivia.parking.appservices.di.module.ProviderModule_ReCaptchaClientProviderFactory;
import com.quavivia.parking.appservices.di.module.ProviderModule_ReverseGeocoderFactory;
import com.quavivia.parking.appservices.di.module.ProviderModule_TagEditorFactory;
import com.quavivia.parking.appservices.di.modules.CoroutineDispatchersModule_ProvidesDefaultDispatcherFactory;
import com.quavivia.parking.appservices.di.modules.CoroutineDispatchersModule_ProvidesIoDispatcherFactory;
import com.quavivia.parking.appservices.di.modules.CoroutineDispatchersModule_ProvidesMainDispatcherFactory;
import com.quavivia.parking.appservices.di.modules.CoroutineScopesModule_ProvidesCoroutineScopeFactory;
import com.quavivia.parking.appservices.experimentation.ExperimentationService;
import com.quavivia.parking.appservices.gateways.GooglePayGateway;
import com.quavivia.paybyphoneparking.appservices.gateways.SupportedCountryGateway;
import com.quavivia.parking.appservices.location.ReverseGeocoder;
import com.quavivia.parking.appservices.network.HttpInspectorProvider;
import com.quavivia.parking.appservices.network.NetworkSetup;
import com.quavivia.parking.appservices.network.NetworkTraceInterceptor;
import com.quavivia.parking.appservices.network.TailInterceptor;
import com.quavivia.paybyphoneparking.appservices.ports.SupportedCountryPort;
import com.quavivia.paybyphoneparking.appservices.providers.ILocationProvider;
import com.quavivia.paybyphoneparking.appservices.providers.LocationProvider;
import com.quavivia.parking.appservices.providers.ReCaptchaClientProvider;
import com.quavivia.parking.appservices.providers.ReCaptchaTokenStateProvider;
import com.quavivia.parking.appservices.repositories.AppUserDefaultsRepository;
import com.quavivia.parking.appservices.repositories.CredentialStoreRepository;
import com.quavivia.parking.appservices.repositories.EntityRepository;
import com.quavivia.parking.appservices.repositories.PaymentAccountRepository;
import com.quavivia.paybyphoneparking.appservices.repositories.SupportedCountryRepository;
import com.quavivia.parking.appservices.repositories.UserAccountRepository;
import com.quavivia.paybyphoneparking.appservices.services.AvailabilityBoroughService;
import com.quavivia.parking.appservices.services.EntityProviderService;
import com.quavivia.parking.appservices.services.FPSService;
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService;
import com.quavivia.parking.appservices.services.ILocalNotificationsService;
import com.quavivia.parking.appservices.services.IParkingService;
import com.quavivia.parking.appservices.services.LocationSuspendableService;
import com.quavivia.parking.appservices.services.PaymentService;
import com.quavivia.parking.appservices.services.PermitService;
import com.quavivia.parking.appservices.services.PremierBaysService;
import com.quavivia.parking.appservices.services.PromotionService;
import com.quavivia.paybyphoneparking.appservices.services.SupportedCountryService;
import com.quavivia.parking.appservices.services.UserAccountService;
import com.quavivia.parking.appservices.services.UserPreferencesSuspendableService;
import com.quavivia.parking.appservices.services.VehicleLicensePlateService;
import com.quavivia.parking.appservices.services.cache.CacheService;
import com.quavivia.parking.appservices.services.consents.ConsentService;
import com.quavivia.parking.appservices.services.corporate.CorpAccountsGateway;
import com.quavivia.parking.appservices.services.corporate.CorporateAccountsService;
import com.quavivia.parking.appservices.services.geolocation.IGeoLocationsService;
import com.quavivia.parking.appservices.services.identity.IdentityService;
import com.quavivia.parking.appservices.services.images.IImageService;
import com.quavivia.parking.appservices.services.images.ImageGateway;
import com.quavivia.parking.appservices.services.images.ImageRepository;
import com.quavivia.parking.appservices.services.images.PublicImageGateway;
import com.quavivia.paybyphoneparking.appservices.services.LocationService;
import com.quavivia.parking.appservices.services.offstreet.OffStreetService;
import com.quavivia.parking.appservices.services.offstreet.poa.OffStreetAutoPayService;
import com.quavivia.parking.appservices.services.offstreet.poe.OffStreetPayOnExitService;
import com.quavivia.parking.appservices.services.profile.NewProfileService;
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagManager;
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagger;
import com.quavivia.parking.appservices.thirdparty.airship.TagEditor;
import com.quavivia.parking.appservices.utilities.DeepLinkReader;
import com.quavivia.paybyphoneparking.app.ui.activities.AboutActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.AccountManagementActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.AccountSettingsActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.AuthorizationActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.DeleteAccountActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.LandingWebViewActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.LoginActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.LoginActivity_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.activities.MainActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.NfcLauncherActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.OffStreetParkingActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.OnboardingActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.ParkingSessionsActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.ParkingSessionsActivity_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.activities.PbpBaseActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.PbpBaseActivity_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.activities.PbpModalContainerActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.PbpSocialLoginActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.PersonalInfoActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.RegistrationActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.SplashActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.SplashActivity_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.activities.UserDataActivity;
import com.quavivia.paybyphoneparking.app.ui.di.module.ApplicationModule_ExperimentationServiceFactory;
import com.quavivia.paybyphoneparking.app.ui.di.module.DelegateModule_ParkingPaymentAnalyticsDelegateFactory;
import com.quavivia.paybyphoneparking.app.ui.features.business.BusinessItemsActivity;
import com.quavivia.paybyphoneparking.app.ui.features.business.BusinessItemsViewModel;
import com.quavivia.paybyphoneparking.app.ui.features.business.BusinessItemsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ChooseDurationActivity;
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ui.ChooseDurationFragment;
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ui.ChooseDurationHeaderFragment;
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ui.ChooseDurationPagerFragment;
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ui.ChooseExpiryFragment;
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ui.ChooseTimeQuantityFragment;
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.ChooseDurationViewModel;
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.ChooseDurationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.features.consents.ConsentDetailsActivity;
import com.quavivia.paybyphoneparking.app.ui.features.consents.ConsentsViewModel;
import com.quavivia.paybyphoneparking.app.ui.features.consents.ConsentsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.features.consents.DiscountsOffersActivity;
import com.quavivia.paybyphoneparking.app.ui.features.consents.DiscountsOffersDetailsActivity;
import com.quavivia.paybyphoneparking.app.ui.features.consents.NotificationsActivity;
import com.quavivia.paybyphoneparking.app.ui.features.consents.ParkingNotificationsActivity;
import com.quavivia.paybyphoneparking.app.ui.features.consents.PromotionsAndPrivacyActivity;
import com.quavivia.paybyphoneparking.app.ui.features.consents.discounts_offers_details.view_models.DiscountOffersDetailsViewModel;
import com.quavivia.paybyphoneparking.app.ui.features.consents.discounts_offers_details.view_models.DiscountOffersDetailsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.features.coupons.ApplyCouponViewModel;
import com.quavivia.paybyphoneparking.app.ui.features.coupons.ApplyCouponViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.features.cvp.CvpFlutterActivity;
import com.quavivia.paybyphoneparking.app.ui.features.cvp.CvpFlutterActivity_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.features.cvp.MyCarsFlutterFragment;
import com.quavivia.paybyphoneparking.app.ui.features.cvp.MyCarsFlutterFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.features.email.verification.EmailVerificationActivity;
import com.quavivia.paybyphoneparking.app.ui.features.email.verification.EmailVerificationDialog;
import com.quavivia.paybyphoneparking.app.ui.features.email.verification.IdentityVerificationViewModel;
import com.quavivia.paybyphoneparking.app.ui.features.email.verification.IdentityVerificationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.features.home.NavigationViewModel;
import com.quavivia.paybyphoneparking.app.ui.features.home.NavigationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.features.mno.MnoViewModel;
import com.quavivia.paybyphoneparking.app.ui.features.mno.MnoViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.features.mno.MobileNetworkOperatorsActivity;
import com.quavivia.paybyphoneparking.app.ui.features.offstreet.viewmodels.OffStreetViewModel;
import com.quavivia.paybyphoneparking.app.ui.features.offstreet.viewmodels.OffStreetViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.features.parking.SmsReminderDialog;
import com.quavivia.paybyphoneparking.app.ui.features.parking.SmsReminderDialog_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.features.parking.confirmation.ParkingConfirmationActivity;
import com.quavivia.paybyphoneparking.app.ui.features.parking.confirmation.ParkingConfirmationViewModel;
import com.quavivia.paybyphoneparking.app.ui.features.parking.confirmation.ParkingConfirmationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ConfirmParkingDetailsActivity;
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ConfirmParkingDetailsViewModel;
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ConfirmParkingDetailsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentActivity;
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentActivity_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentAnalyticsDelegate;
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentViewModel;
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ui.ConfirmParkingDetailsFragment;
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ui.ConfirmParkingDetailsFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitActivity;
import com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitAdditionalTimeViewModel;
import com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitAdditionalTimeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitConfirmVehicleFragment;
import com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitViewModel;
import com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification.PhoneNumberVerificationActivity;
import com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification.PhoneNumberVerificationDialog;
import com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification.PhoneNumberVerificationDialog_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.features.reset_password.ForgotPasswordActivity;
import com.quavivia.paybyphoneparking.app.ui.features.reset_password.ResetPasswordActivity;
import com.quavivia.paybyphoneparking.app.ui.features.reset_password.VerifyPhoneNumberActivity;
import com.quavivia.paybyphoneparking.app.ui.features.rokt.RoktAdViewModel;
import com.quavivia.paybyphoneparking.app.ui.features.rokt.RoktAdViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.fragments.AccountSettingsFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.AccountSettingsFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.AccountManagementMultiplePaymentCardsFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.AccountManagementMultiplePaymentCardsFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.AccountManagementParkingHistoryFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.AccountManagementPermitsFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.AccountManagementPermitsFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.AccountManagementVehiclesFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.AccountManagementVehiclesFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.LocationServicesFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.LocationServicesFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.ParkingHistoryDetailsFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.ParkingHistoryReceiptPreviewFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.fps.AccountManagementFpsPayFineFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.fps.AccountManagementFpsPayFineFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.fps.AccountManagementFpsPaymentFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.fps.AccountManagementFpsPaymentFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.fps.FPSReceiptPreviewFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.fps.FPSReceiptPreviewFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.dialogs.CountrySelectionDialog;
import com.quavivia.paybyphoneparking.app.ui.fragments.dialogs.CountrySelectionDialog_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.dialogs.MobileOperatorSelectionDialog;
import com.quavivia.paybyphoneparking.app.ui.fragments.dialogs.MobileOperatorSelectionDialog_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.GeneralDialogFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ItemizedParkingSessionCostsDialogFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ModalPopupAlreadyParkedFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ModalPopupCVVFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ModalPopupCaptureVehicleOverlayFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ModalPopupReceiveSMSReminderFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ModalPopupReceiveSMSReminderFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ModalPopupSelectDefaultPaymentMethodFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ModalPopupSelectDefaultPaymentMethodFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.PayOnExitPaymentNotRequiredDialogFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.PayOnExitPaymentNotRequiredDialogFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.RegisterGuestUserForMerchantCouponsDialogFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.UserSelectFarLocationDialogFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.onboarding.OnboardingFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.onboarding.OnboardingFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow.DuplicateLocationsFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow.DuplicateLocationsFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow.LocationNearbyFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow.LocationNearbyFragment_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow.MapLocationSearchFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow.MapLocationSearchFragment_MembersInjector;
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
import com.quavivia.paybyphoneparking.app.ui.premierbays.sessions.PremierBaysActivity;
import com.quavivia.paybyphoneparking.app.ui.sca.views.ScaViewModel;
import com.quavivia.paybyphoneparking.app.ui.sca.views.ScaViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.sca.views.ScaWebViewDialogFragment;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AboutViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AboutViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AccountManagementViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AccountManagementViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AccountSettingsViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AccountSettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ActiveParkingSessionsViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ActiveParkingSessionsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AddCardAnalyticsViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AddCardAnalyticsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ApplicationFeatureFlagsViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ApplicationFeatureFlagsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.CheckMinimumSupportedVersionViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.CheckMinimumSupportedVersionViewModel_Factory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.CheckMinimumSupportedVersionViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.CheckMinimumSupportedVersionViewModel_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.CreateOrUpdateIntendedParkingSessionViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.CreateOrUpdateIntendedParkingSessionViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.DeleteAccountViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.DeleteAccountViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.DuplicateLocationsViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.DuplicateLocationsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.EmailVerificationRequiredViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.EmailVerificationRequiredViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.FpsViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.FpsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.GuideMessageViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.GuideMessageViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ItemizedParkingSessionCostsViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ItemizedParkingSessionCostsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.LocalizationUpdateViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.LocalizationUpdateViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.LocationServicePermissionViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.LocationServicePermissionViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.LocationUpdateViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.LocationUpdateViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.LoginViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.LoginViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.MaintenanceModeViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.MaintenanceModeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.NearbyLocationViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.NearbyLocationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ParkingHistoryDetailsViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ParkingHistoryDetailsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ParkingHistoryViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ParkingHistoryViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ParkingTransactionViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ParkingTransactionViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.PayPalViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.PayPalViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.PaymentProcessorV3TestViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.PaymentProcessorV3TestViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.PlacesFindAutocompletePredictionsViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.PlacesFindAutocompletePredictionsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.RateOptionsViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.RateOptionsViewModel_Factory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.RateOptionsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.RateOptionsViewModel_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ReCaptchaTokenViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ReCaptchaTokenViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.RegistrationViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.RegistrationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.SearchViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.SearchViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.SocialLoginViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.SocialLoginViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.StopParkingViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.StopParkingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.UserDataViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.UserDataViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.VehicleLicensePlateViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.VehicleLicensePlateViewModel_HiltModules_KeyModule_ProvideFactory;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.WebLoginViewModel;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.WebLoginViewModel_HiltModules_KeyModule_ProvideFactory;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.Interceptor;

/**
 * Top-level holder for the nested component implementations. Scopes nest singleton, then
 * activity-retained, then activity, then fragment, and each child keeps references to its
 * ancestors so it can reach their bindings.
 *
 * Dagger/Hilt component implementation for the application, holding the nested component classes.
 *
 * Root Hilt component holder for the application. Singleton bindings are created through
 * SwitchingProvider, and scoped child components such as FragmentCImpl keep a reference to it.
 *
 * Generated Dagger singleton component. Holds the provider fields for the singleton bindings,
 * the members injectors that fill the service dependencies holder, the flavor dependencies
 * holder and the application, and a generic switching provider.
 *
 * Generated component. The activity-level member injectors pull their
 * dependencies from the singleton component.
 *
 * Root component that supplies the app's activities with their dependencies. Activity members are
 * filled from providers held by the singleton component rather than being built here.
 *
 * Holds the application's singleton-level component. The nested ActivityCImpl injects activities
 * using that component's bindings.
 *
 * The raw and unchecked warnings are silenced because the view model map below casts each typed
 * provider to a raw Provider.
 *
 * The casts to T in SwitchingProvider.get() are unchecked because T is erased at runtime. A
 * provider built with the wrong id for its declared type compiles and returns normally. The
 * ClassCastException only appears where the caller uses the result as its concrete type.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerQuaviViaApplication_HiltComponents_SingletonC {
  // Entry point for creating the whole graph. The returned Builder holds no module yet, so
  // applicationContextModule must be called with a non-null module before build, or build fails
  // its requirement check. Every call returns a separate Builder, and every build creates a
  // separate SingletonCImpl with its own cached instances, so two roots built this way never share
  // a database, a network setup or any other singleton.
  public static Builder builder() {
    return new Builder();
  }

  // View-model-level component. One instance is made per ViewModelCBuilder.build call and holds 51
  // providers, one per view model class, filed by fully qualified class name in
  // getHiltViewModelMap. None of these providers is wrapped in DoubleCheck, so every get builds a
  // new view model; only the services passed into the constructors are shared, because they are
  // read from the singleton component's memoized providers.
  private static final class ViewModelCImpl extends QuaviViaApplication_HiltComponents.ViewModelC {
    /**
     * Self reference handed to every SwitchingProvider so that ids 8 and 40 can reach the private
     * inject helpers of this same instance. It is set by its field initializer, which runs before
     * the constructor body calls initialize, so the providers never capture null here.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Parent singleton component. Every service, repository and context argument in the view model
     * switch is read through this reference, so it must already be set when initialize copies it
     * into the providers.
     */
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Provider for id 0. Like each of the 51 fields below, it stays null until initialize runs in
     * the constructor and is assigned exactly once. The fields and ids are ordered by simple class
     * name using character codes, so ParkingHistoryDetailsViewModel (31) precedes
     * ParkingHistoryViewModel (32) because D sorts before V, and PayPalViewModel (37) precedes
     * PaymentProcessorV3TestViewModel (38) because uppercase P sorts before lowercase m.
     */
    private Provider<AboutViewModel> aboutViewModelProvider;

    private Provider<AccountManagementViewModel> accountManagementViewModelProvider;

    private Provider<AccountSettingsViewModel> accountSettingsViewModelProvider;

    private Provider<ActiveParkingSessionsViewModel> activeParkingSessionsViewModelProvider;

    private Provider<AddCardAnalyticsViewModel> addCardAnalyticsViewModelProvider;

    private Provider<ApplicationFeatureFlagsViewModel> applicationFeatureFlagsViewModelProvider;

    private Provider<ApplyCouponViewModel> applyCouponViewModelProvider;

    private Provider<BusinessItemsViewModel> businessItemsViewModelProvider;

    /**
     * Provider for id 8, one of only two view models, with id 40, that are created through a
     * no-argument factory and then field-injected by a helper in this class instead of receiving
     * their dependencies through the constructor.
     */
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

    /**
     * Provider for id 33. Its constructor call takes 14 arguments, tied with id 10 for the longest
     * in the switch, and passes the one cached PaymentService instance for two separate
     * parameters.
     */
    private Provider<ParkingPaymentViewModel> parkingPaymentViewModelProvider;

    private Provider<ParkingTransactionViewModel> parkingTransactionViewModelProvider;

    private Provider<PayOnExitAdditionalTimeViewModel> payOnExitAdditionalTimeViewModelProvider;

    private Provider<PayOnExitViewModel> payOnExitViewModelProvider;

    private Provider<PayPalViewModel> payPalViewModelProvider;

    private Provider<PaymentProcessorV3TestViewModel> paymentProcessorV3TestViewModelProvider;

    private Provider<PlacesFindAutocompletePredictionsViewModel> placesFindAutocompletePredictionsViewModelProvider;

    /**
     * Provider for id 40, the second field-injected view model; its two services are assigned by
     * injectRateOptionsViewModel after the object exists.
     */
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

    /**
     * Provider for id 50, the last. Ids run without gaps from 0, which is why both
     * getHiltViewModelMap and getViewModelKeys presize for 51 entries; adding a view model means a
     * new field, id 51, a new case in the switch, a new map entry, a new key and a presize of 52
     * in both places.
     */
    private Provider<WebLoginViewModel> webLoginViewModelProvider;

    /**
     * Stores both parents before calling initialize, because initialize copies singletonCImpl and
     * activityRetainedCImpl into each of the 51 SwitchingProviders. Reversing the order would
     * leave every provider holding null parents, and the first get reading a singleton binding
     * would then throw a NullPointerException.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    // Each provider builds its view model through SwitchingProvider, keyed by the index.
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // The id is the only link between a field, its case in SwitchingProvider.get and its map
      // key: id 0 must select the case that constructs AboutViewModel, and getHiltViewModelMap
      // must file this same field under the AboutViewModel class name. Renumbering one line
      // without the matching case makes that provider build a different class.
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
      this.offStreetViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.parkingConfirmationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.parkingHistoryDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.parkingHistoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.parkingPaymentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.parkingTransactionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.payOnExitAdditionalTimeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.payOnExitViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.payPalViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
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
      // Assignments run in id order 0 to 50 and none of them calls get, so no view model and no
      // service is created while the component is being built. Creation is deferred until the view
      // model factory asks one of these providers for an instance.
      this.webLoginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 50);
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Builds a fresh map on every call, presized for its 51 entries, each keyed by the fully
      // qualified class name of a view model and mapped to its provider cast to a raw Provider so
      // it fits Provider<ViewModel>. Only providers are stored; a view model is constructed later,
      // when its entry's get is called, and again on every later get. The names here list the same
      // 51 classes, in the same order, as the ids in initialize and the keys in getViewModelKeys.
      return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(51).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.AboutViewModel", ((Provider) aboutViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.AccountManagementViewModel", ((Provider) accountManagementViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.AccountSettingsViewModel", ((Provider) accountSettingsViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.ActiveParkingSessionsViewModel", ((Provider) activeParkingSessionsViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.AddCardAnalyticsViewModel", ((Provider) addCardAnalyticsViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.ApplicationFeatureFlagsViewModel", ((Provider) applicationFeatureFlagsViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.features.coupons.ApplyCouponViewModel", ((Provider) applyCouponViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.features.business.BusinessItemsViewModel", ((Provider) businessItemsViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.CheckMinimumSupportedVersionViewModel", ((Provider) checkMinimumSupportedVersionViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.ChooseDurationViewModel", ((Provider) chooseDurationViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ConfirmParkingDetailsViewModel", ((Provider) confirmParkingDetailsViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.features.consents.ConsentsViewModel", ((Provider) consentsViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.CreateOrUpdateIntendedParkingSessionViewModel", ((Provider) createOrUpdateIntendedParkingSessionViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.DeleteAccountViewModel", ((Provider) deleteAccountViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.features.consents.discounts_offers_details.view_models.DiscountOffersDetailsViewModel", ((Provider) discountOffersDetailsViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.DuplicateLocationsViewModel", ((Provider) duplicateLocationsViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.EmailVerificationRequiredViewModel", ((Provider) emailVerificationRequiredViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.FpsViewModel", ((Provider) fpsViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.GuideMessageViewModel", ((Provider) guideMessageViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.features.email.verification.IdentityVerificationViewModel", ((Provider) identityVerificationViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.ItemizedParkingSessionCostsViewModel", ((Provider) itemizedParkingSessionCostsViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.LocalizationUpdateViewModel", ((Provider) localizationUpdateViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.LocationServicePermissionViewModel", ((Provider) locationServicePermissionViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.LocationUpdateViewModel", ((Provider) locationUpdateViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.LoginViewModel", ((Provider) loginViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.MaintenanceModeViewModel", ((Provider) maintenanceModeViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.features.mno.MnoViewModel", ((Provider) mnoViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.features.home.NavigationViewModel", ((Provider) navigationViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.NearbyLocationViewModel", ((Provider) nearbyLocationViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.features.offstreet.viewmodels.OffStreetViewModel", ((Provider) offStreetViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.features.parking.confirmation.ParkingConfirmationViewModel", ((Provider) parkingConfirmationViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.ParkingHistoryDetailsViewModel", ((Provider) parkingHistoryDetailsViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.ParkingHistoryViewModel", ((Provider) parkingHistoryViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentViewModel", ((Provider) parkingPaymentViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.ParkingTransactionViewModel", ((Provider) parkingTransactionViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitAdditionalTimeViewModel", ((Provider) payOnExitAdditionalTimeViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitViewModel", ((Provider) payOnExitViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.PayPalViewModel", ((Provider) payPalViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.PaymentProcessorV3TestViewModel", ((Provider) paymentProcessorV3TestViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.PlacesFindAutocompletePredictionsViewModel", ((Provider) placesFindAutocompletePredictionsViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.RateOptionsViewModel", ((Provider) rateOptionsViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.ReCaptchaTokenViewModel", ((Provider) reCaptchaTokenViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.RegistrationViewModel", ((Provider) registrationViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.features.rokt.RoktAdViewModel", ((Provider) roktAdViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.sca.views.ScaViewModel", ((Provider) scaViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.SearchViewModel", ((Provider) searchViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.SocialLoginViewModel", ((Provider) socialLoginViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.StopParkingViewModel", ((Provider) stopParkingViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.UserDataViewModel", ((Provider) userDataViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.VehicleLicensePlateViewModel", ((Provider) vehicleLicensePlateViewModelProvider)).put("com.quavivia.paybyphoneparking.app.ui.viewmodels.WebLoginViewModel", ((Provider) webLoginViewModelProvider)).build();
    }

    /**
     * Completes id 8 after its no-argument construction. The repository assigned is the singleton
     * cached by appUserDefaultsRepositoryProvider, so it is the same object the activities,
     * fragments and other view models receive. The method returns the very instance it was given,
     * so case 8 can return it directly.
     */
    private CheckMinimumSupportedVersionViewModel injectCheckMinimumSupportedVersionViewModel(
        CheckMinimumSupportedVersionViewModel instance) {
      CheckMinimumSupportedVersionViewModel_MembersInjector.injectUserDefaultsRepository(instance, singletonCImpl.appUserDefaultsRepositoryProvider.get());
      return instance;
    }

    /**
     * Completes id 40 in the same way. The two services are assigned after the constructor has
     * finished, user account first and parking second, so code running inside the
     * RateOptionsViewModel constructor runs before either member holds its service. Both values
     * come from DoubleCheck providers and are the app-wide instances.
     */
    private RateOptionsViewModel injectRateOptionsViewModel(RateOptionsViewModel instance) {
      RateOptionsViewModel_MembersInjector.injectUserAccountService(instance, singletonCImpl.userAccountServiceProvider.get());
      RateOptionsViewModel_MembersInjector.injectParkingService(instance, singletonCImpl.parkingServiceProvider.get());
      return instance;
    }

    /**
     * One Provider class serving all 51 view model bindings by switching on id. Each instance is
     * fixed to one id and to the three components it was created with for its whole life, and it
     * holds no cached result, which is what makes every get produce a new view model.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Valid values are 0 through 50, matching the cases below. Any other value is not rejected
       * at construction; it reaches the default branch and throws only when get is first called.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @Override
      public T get() {
        // Every get constructs a new object, so calling the same provider twice yields two
        // distinct view models. The services passed in come from the singleton's DoubleCheck
        // providers, so the first view model that needs a service may trigger that service's
        // creation, together with everything it depends on, and later view models reuse the cached
        // instance.
        switch (id) {
          case 0: // com.quavivia.paybyphoneparking.app.ui.viewmodels.AboutViewModel
          // Id 0 needs one argument. If LocationService has not been built yet, this get builds it
          // first, and that in turn builds LocationProvider, ReverseGeocoder, CacheService, the
          // defaults repository, SupportedCountryService with its gateway, port and NetworkSetup,
          // and the shared coroutine scope; a later AboutViewModel reuses all of them and only the
          // view model itself is new.
          return (T) new AboutViewModel(singletonCImpl.locationServiceProvider.get());

          case 1: // com.quavivia.paybyphoneparking.app.ui.viewmodels.AccountManagementViewModel
          // Six arguments: four shared services, the IO dispatcher fetched from its module factory
          // on each construction rather than through a cached field, and a
          // ReCaptchaTokenStateProvider that reCaptchaTokenStateProvider() creates anew. Each
          // AccountManagementViewModel therefore owns a separate token-state object, while all of
          // those objects wrap the one shared ReCaptchaClientProvider.
          return (T) new AccountManagementViewModel(singletonCImpl.paymentServiceProvider.get(), singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.consentServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), singletonCImpl.reCaptchaTokenStateProvider());

          case 2: // com.quavivia.paybyphoneparking.app.ui.viewmodels.AccountSettingsViewModel
          // Id 2 takes only UserAccountService, but that service's first creation pulls in
          // CredentialStoreRepository, UserAccountRepository, the defaults repository,
          // NewProfileService with IdentityService beneath it, and CorporateAccountsService, so
          // even this one-argument view model can set off a long chain of construction on a
          // component where nothing has been requested yet.
          return (T) new AccountSettingsViewModel(singletonCImpl.userAccountServiceProvider.get());

          case 3: // com.quavivia.paybyphoneparking.app.ui.viewmodels.ActiveParkingSessionsViewModel
          // Eight arguments mixing the application context, read directly from
          // applicationContextModule, with shared services. databaseProvider.get() here can be the
          // call that first creates the database, which first creates and caches the database
          // builder (singleton ids 6 then 7). PromotionService (singleton id 56) may also be built
          // here for the first time, since ServiceDependenciesHolder does not request it.
          return (T) new ActiveParkingSessionsViewModel(singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.databaseProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.locationServiceProvider.get(), singletonCImpl.supportedCountryServiceProvider.get(), singletonCImpl.promotionServiceProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 4: // com.quavivia.paybyphoneparking.app.ui.viewmodels.AddCardAnalyticsViewModel
          // Id 4 takes no constructor arguments, as do ids 14, 22, 27 and 37. These cases never
          // read the singleton component, so creating them builds no service even on a component
          // where nothing else has been requested.
          return (T) new AddCardAnalyticsViewModel();

          case 5: // com.quavivia.paybyphoneparking.app.ui.viewmodels.ApplicationFeatureFlagsViewModel
          // Receives the application context, never an activity context, together with the shared
          // defaults repository; both live as long as the singleton component, so this view model
          // holds no reference that would keep an activity alive.
          return (T) new ApplicationFeatureFlagsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.appUserDefaultsRepositoryProvider.get());

          case 6: // com.quavivia.paybyphoneparking.app.ui.features.coupons.ApplyCouponViewModel
          // Id 6 is one of three view models given PromotionService, with ids 3 and 48. That
          // service is built from UserAccountService, the database, NetworkSetup and the IO
          // dispatcher, and whichever of the three view models is created first on a given
          // component triggers its construction.
          return (T) new ApplyCouponViewModel(singletonCImpl.promotionServiceProvider.get(), singletonCImpl.databaseProvider.get(), singletonCImpl.analyticsServiceProvider.get(), singletonCImpl.appUserDefaultsRepositoryProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 7: // com.quavivia.paybyphoneparking.app.ui.features.business.BusinessItemsViewModel
          // Id 7 takes both account services plus analytics. NewProfileService is also a
          // constructor argument of UserAccountService (singleton id 28), so this view model and
          // the account service hold the same NewProfileService object.
          return (T) new BusinessItemsViewModel(singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.newProfileServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 8: // com.quavivia.paybyphoneparking.app.ui.viewmodels.CheckMinimumSupportedVersionViewModel
          // The factory creates the instance with no arguments and
          // injectCheckMinimumSupportedVersionViewModel then assigns its repository, so the object
          // returned is the one the factory produced, now with its member set; the unchecked cast
          // to T relies on this case being reached only by the provider built with id 8.
          return (T) viewModelCImpl.injectCheckMinimumSupportedVersionViewModel(CheckMinimumSupportedVersionViewModel_Factory.newInstance());

          case 9: // com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.ChooseDurationViewModel
          // Eleven arguments, ten of them shared singletons and the eleventh the IO dispatcher. On
          // a component where nothing has been requested yet, this get can build several services
          // at once: parkingServiceProvider alone needs UserAccountService, EntityProviderService,
          // PaymentService, CacheService and NetworkSetup to exist before IParkingService can be
          // constructed.
          return (T) new ChooseDurationViewModel(singletonCImpl.parkingServiceProvider.get(), singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get(), singletonCImpl.newProfileServiceProvider.get(), singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.locationServiceProvider.get(), singletonCImpl.supportedCountryServiceProvider.get(), singletonCImpl.corporateAccountsServiceProvider.get(), singletonCImpl.paymentServiceProvider.get(), singletonCImpl.airshipTagManagerProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 10: // com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ConfirmParkingDetailsViewModel
          // Fourteen arguments, tied with id 33 for the longest constructor call here. It is one
          // of four view model cases, with ids 1, 29 and 41, that receive a freshly made
          // ReCaptchaTokenStateProvider rather than a shared one.
          return (T) new ConfirmParkingDetailsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.databaseProvider.get(), singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.newProfileServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get(), singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.supportedCountryServiceProvider.get(), singletonCImpl.paymentServiceProvider.get(), singletonCImpl.locationServiceProvider.get(), singletonCImpl.consentServiceProvider.get(), singletonCImpl.parkingServiceProvider.get(), singletonCImpl.localNotificationsServiceProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), singletonCImpl.reCaptchaTokenStateProvider());

          case 11: // com.quavivia.paybyphoneparking.app.ui.features.consents.ConsentsViewModel
          // Id 11 receives EntityRepository, a singleton built with no arguments (singleton id
          // 32), so it holds the same repository object that ConsentService was constructed with,
          // and the same ConsentService those activities and fragments receive.
          return (T) new ConsentsViewModel(singletonCImpl.consentServiceProvider.get(), singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.entityRepositoryProvider.get(), singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.airshipTagManagerProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 12: // com.quavivia.paybyphoneparking.app.ui.viewmodels.CreateOrUpdateIntendedParkingSessionViewModel
          // Id 12 gets three shared services and nothing else: unlike most view models in this
          // switch, it receives neither the IO dispatcher nor a Context.
          return (T) new CreateOrUpdateIntendedParkingSessionViewModel(singletonCImpl.parkingServiceProvider.get(), singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get());

          case 13: // com.quavivia.paybyphoneparking.app.ui.viewmodels.DeleteAccountViewModel
          // Id 13 needs NewProfileService and UserAccountService, the same pair used by ids 21 and
          // 50, though of those three only id 50 also takes the IO dispatcher.
          return (T) new DeleteAccountViewModel(singletonCImpl.newProfileServiceProvider.get(), singletonCImpl.userAccountServiceProvider.get());

          case 14: // com.quavivia.paybyphoneparking.app.ui.features.consents.discounts_offers_details.view_models.DiscountOffersDetailsViewModel
          return (T) new DiscountOffersDetailsViewModel();

          case 15: // com.quavivia.paybyphoneparking.app.ui.viewmodels.DuplicateLocationsViewModel
          // Id 15 needs the location and supported-country services. DuplicateLocationsFragment is
          // field-injected with the same two cached objects, so that fragment and this view model
          // hold identical references.
          return (T) new DuplicateLocationsViewModel(singletonCImpl.locationServiceProvider.get(), singletonCImpl.supportedCountryServiceProvider.get());

          case 16: // com.quavivia.paybyphoneparking.app.ui.viewmodels.EmailVerificationRequiredViewModel
          // Id 16 is one of only two view models given CorporateAccountsService, the other being
          // id 9. That service is built from the defaults repository and its network gateway
          // (singleton ids 25 and 26), so the gateway and NetworkSetup must exist before this
          // constructor runs.
          return (T) new EmailVerificationRequiredViewModel(singletonCImpl.newProfileServiceProvider.get(), singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.corporateAccountsServiceProvider.get(), singletonCImpl.databaseProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 17: // com.quavivia.paybyphoneparking.app.ui.viewmodels.FpsViewModel
          // Id 17 receives FPSService (singleton id 43), built from NetworkSetup,
          // UserAccountService, the defaults repository and EntityRepository; the first FPS
          // consumer on a component, whether this view model or ServiceDependenciesHolder, pays
          // for that construction.
          return (T) new FpsViewModel(singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.locationServiceProvider.get(), singletonCImpl.supportedCountryServiceProvider.get(), singletonCImpl.fPSServiceProvider.get(), singletonCImpl.paymentServiceProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 18: // com.quavivia.paybyphoneparking.app.ui.viewmodels.GuideMessageViewModel
          // Id 18 uses the user-account, defaults, location and supported-country services that
          // many screens also receive, plus the IO dispatcher fetched once per construction.
          return (T) new GuideMessageViewModel(singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.locationServiceProvider.get(), singletonCImpl.supportedCountryServiceProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 19: // com.quavivia.paybyphoneparking.app.ui.features.email.verification.IdentityVerificationViewModel
          return (T) new IdentityVerificationViewModel(singletonCImpl.newProfileServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get());

          case 20: // com.quavivia.paybyphoneparking.app.ui.viewmodels.ItemizedParkingSessionCostsViewModel
          // Id 20 is built from ConsentService, the database and the IO dispatcher. ConsentService
          // depends on UserAccountService and the tag manager, so creating this view model on a
          // fresh component can also create those and everything beneath them.
          return (T) new ItemizedParkingSessionCostsViewModel(singletonCImpl.consentServiceProvider.get(), singletonCImpl.databaseProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 21: // com.quavivia.paybyphoneparking.app.ui.viewmodels.LocalizationUpdateViewModel
          return (T) new LocalizationUpdateViewModel(singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.newProfileServiceProvider.get());

          case 22: // com.quavivia.paybyphoneparking.app.ui.viewmodels.LocationServicePermissionViewModel
          return (T) new LocationServicePermissionViewModel();

          case 23: // com.quavivia.paybyphoneparking.app.ui.viewmodels.LocationUpdateViewModel
          // Id 23 takes cachedImageServiceProvider, the caching IImageService (singleton id 20)
          // wrapped around the plain one (id 21). imageServiceProvider itself is read only inside
          // case 20, so no view model ever receives the unwrapped image service.
          return (T) new LocationUpdateViewModel(singletonCImpl.locationServiceProvider.get(), singletonCImpl.cachedImageServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get(), singletonCImpl.consentServiceProvider.get(), singletonCImpl.appUserDefaultsRepositoryProvider.get());

          case 24: // com.quavivia.paybyphoneparking.app.ui.viewmodels.LoginViewModel
          // The only view model here given UserAccountRepository directly, alongside
          // UserAccountService, which was itself constructed with that same repository instance.
          return (T) new LoginViewModel(singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.userAccountRepositoryProvider.get(), singletonCImpl.locationServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get());

          case 25: // com.quavivia.paybyphoneparking.app.ui.viewmodels.MaintenanceModeViewModel
          // Id 25 takes the application context, the IO dispatcher and the defaults repository, in
          // that order; the context is read from applicationContextModule on each construction
          // rather than from a cached provider.
          return (T) new MaintenanceModeViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), singletonCImpl.appUserDefaultsRepositoryProvider.get());

          case 26: // com.quavivia.paybyphoneparking.app.ui.features.mno.MnoViewModel
          return (T) new MnoViewModel(singletonCImpl.newProfileServiceProvider.get());

          case 27: // com.quavivia.paybyphoneparking.app.ui.features.home.NavigationViewModel
          return (T) new NavigationViewModel();

          case 28: // com.quavivia.paybyphoneparking.app.ui.viewmodels.NearbyLocationViewModel
          // The only view model given cachedGeoLocationServiceProvider. Its first get on a
          // component builds the caching wrapper (singleton id 46) and, inside it, the
          // network-backed IGeoLocationsService (id 47), unless ServiceDependenciesHolder or a
          // base activity already did.
          return (T) new NearbyLocationViewModel(singletonCImpl.cachedGeoLocationServiceProvider.get(), singletonCImpl.parkingServiceProvider.get(), singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.locationServiceProvider.get());

          case 29: // com.quavivia.paybyphoneparking.app.ui.features.offstreet.viewmodels.OffStreetViewModel
          // Id 29 receives the OffStreetService facade (singleton id 57), itself built from the
          // auto-pay and pay-on-exit services (ids 44 and 45), plus its own new
          // ReCaptchaTokenStateProvider.
          return (T) new OffStreetViewModel(singletonCImpl.offStreetServiceProvider.get(), singletonCImpl.reCaptchaTokenStateProvider());

          case 30: // com.quavivia.paybyphoneparking.app.ui.features.parking.confirmation.ParkingConfirmationViewModel
          return (T) new ParkingConfirmationViewModel(singletonCImpl.userAccountServiceProvider.get());

          case 31: // com.quavivia.paybyphoneparking.app.ui.viewmodels.ParkingHistoryDetailsViewModel
          // Ids 31 and 32 both use IParkingService (singleton id 41) with the IO dispatcher; id 32
          // also needs UserAccountService. Since IParkingService is created with PaymentService as
          // an argument, whichever of them comes first on a fresh component also builds the
          // payment graph.
          return (T) new ParkingHistoryDetailsViewModel(singletonCImpl.parkingServiceProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 32: // com.quavivia.paybyphoneparking.app.ui.viewmodels.ParkingHistoryViewModel
          return (T) new ParkingHistoryViewModel(singletonCImpl.parkingServiceProvider.get(), singletonCImpl.userAccountServiceProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 33: // com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentViewModel
          // Fourteen arguments. paymentServiceProvider.get() appears twice and both calls return
          // the one cached PaymentService, so the two constructor parameters always refer to the
          // same object. Analytics reaches the view model both directly and through
          // parkingPaymentAnalyticsDelegate, which was built with that same IAnalyticsService
          // instance.
          return (T) new ParkingPaymentViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.parkingServiceProvider.get(), singletonCImpl.offStreetServiceProvider.get(), singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.newProfileServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get(), singletonCImpl.parkingPaymentAnalyticsDelegateProvider.get(), singletonCImpl.paymentServiceProvider.get(), singletonCImpl.paymentServiceProvider.get(), singletonCImpl.localNotificationsServiceProvider.get(), singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.airshipTagManagerProvider.get(), singletonCImpl.databaseProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 34: // com.quavivia.paybyphoneparking.app.ui.viewmodels.ParkingTransactionViewModel
          // Id 34 takes seven arguments, including ConsentService and the tag manager; both are
          // the same instances the hosting activity receives through its base members.
          return (T) new ParkingTransactionViewModel(singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.newProfileServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get(), singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.consentServiceProvider.get(), singletonCImpl.airshipTagManagerProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 35: // com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitAdditionalTimeViewModel
          // Ids 35 and 36 both take OffStreetService (singleton id 57). Id 36 also reaches
          // IParkingService and the database, so on a fresh component it sets off the larger chain
          // of construction of the two.
          return (T) new PayOnExitAdditionalTimeViewModel(singletonCImpl.userAccountServiceProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), singletonCImpl.offStreetServiceProvider.get());

          case 36: // com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitViewModel
          return (T) new PayOnExitViewModel(singletonCImpl.userAccountServiceProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), singletonCImpl.analyticsServiceProvider.get(), singletonCImpl.offStreetServiceProvider.get(), singletonCImpl.parkingServiceProvider.get(), singletonCImpl.databaseProvider.get());

          case 37: // com.quavivia.paybyphoneparking.app.ui.viewmodels.PayPalViewModel
          return (T) new PayPalViewModel();

          case 38: // com.quavivia.paybyphoneparking.app.ui.viewmodels.PaymentProcessorV3TestViewModel
          // Eight arguments, again passing the single PaymentService for two parameters, together
          // with NetworkSetup and the database. This is the only view model that receives
          // NetworkSetup directly.
          return (T) new PaymentProcessorV3TestViewModel(singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.offStreetServiceProvider.get(), singletonCImpl.paymentServiceProvider.get(), singletonCImpl.paymentServiceProvider.get(), singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.networkSetupProvider.get(), singletonCImpl.databaseProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 39: // com.quavivia.paybyphoneparking.app.ui.viewmodels.PlacesFindAutocompletePredictionsViewModel
          return (T) new PlacesFindAutocompletePredictionsViewModel(singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.locationServiceProvider.get());

          case 40: // com.quavivia.paybyphoneparking.app.ui.viewmodels.RateOptionsViewModel
          // Same pattern as id 8: construction without arguments, then injectRateOptionsViewModel
          // sets the user account and parking services on the new instance before it is returned.
          return (T) viewModelCImpl.injectRateOptionsViewModel(RateOptionsViewModel_Factory.newInstance());

          case 41: // com.quavivia.paybyphoneparking.app.ui.viewmodels.ReCaptchaTokenViewModel
          // Holds the IO dispatcher and a token-state provider made for this construction alone,
          // so two ReCaptchaTokenViewModel instances never share token state through this
          // argument, while both wrap the same ReCaptchaClientProvider.
          return (T) new ReCaptchaTokenViewModel(CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), singletonCImpl.reCaptchaTokenStateProvider());

          case 42: // com.quavivia.paybyphoneparking.app.ui.viewmodels.RegistrationViewModel
          return (T) new RegistrationViewModel(singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.consentServiceProvider.get(), singletonCImpl.appUserDefaultsRepositoryProvider.get());

          case 43: // com.quavivia.paybyphoneparking.app.ui.features.rokt.RoktAdViewModel
          return (T) new RoktAdViewModel(singletonCImpl.paymentServiceProvider.get(), singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.locationServiceProvider.get());

          case 44: // com.quavivia.paybyphoneparking.app.ui.sca.views.ScaViewModel
          // The only view model given the singleton CoroutineScope, the same scope built on the
          // default dispatcher (singleton id 19) and shared with LocationService, ReverseGeocoder,
          // TagEditor, ReCaptchaClientProvider and PaymentService. PaymentService is again passed
          // twice as one object.
          return (T) new ScaViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesCoroutineScopeProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.paymentServiceProvider.get(), singletonCImpl.paymentServiceProvider.get(), singletonCImpl.parkingServiceProvider.get(), singletonCImpl.fPSServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get(), singletonCImpl.databaseProvider.get());

          case 45: // com.quavivia.paybyphoneparking.app.ui.viewmodels.SearchViewModel
          return (T) new SearchViewModel(singletonCImpl.parkingServiceProvider.get(), singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.locationServiceProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 46: // com.quavivia.paybyphoneparking.app.ui.viewmodels.SocialLoginViewModel
          return (T) new SocialLoginViewModel(singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.newProfileServiceProvider.get(), singletonCImpl.consentServiceProvider.get(), singletonCImpl.locationServiceProvider.get());

          case 47: // com.quavivia.paybyphoneparking.app.ui.viewmodels.StopParkingViewModel
          return (T) new StopParkingViewModel(singletonCImpl.parkingServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get(), singletonCImpl.locationServiceProvider.get());

          case 48: // com.quavivia.paybyphoneparking.app.ui.viewmodels.UserDataViewModel
          // Id 48 is the third PromotionService consumer and also takes PaymentService and
          // IParkingService; only the view model itself is new on each get.
          return (T) new UserDataViewModel(singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.paymentServiceProvider.get(), singletonCImpl.parkingServiceProvider.get(), singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.promotionServiceProvider.get());

          case 49: // com.quavivia.paybyphoneparking.app.ui.viewmodels.VehicleLicensePlateViewModel
          // Within this file only this case reads vehicleLicensePlateServiceProvider, so
          // VehicleLicensePlateService (singleton id 59) is built the first time this view model
          // is requested on a component.
          return (T) new VehicleLicensePlateViewModel(singletonCImpl.vehicleLicensePlateServiceProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 50: // com.quavivia.paybyphoneparking.app.ui.viewmodels.WebLoginViewModel
          return (T) new WebLoginViewModel(singletonCImpl.newProfileServiceProvider.get(), singletonCImpl.userAccountServiceProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          // Reached only when a provider was built with an id outside 0 to 50; the id becomes the
          // AssertionError message, so the failing number appears in the stack trace.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Collects the two per-view-model inputs and creates a ViewModelCImpl. ActivityCImpl hands out a
  // new builder on each getHiltInternalFactoryFactory call, and every build makes a separate
  // component with its own 51 providers.
  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    /**
     * Stays null until savedStateHandle is called; build rejects a builder on which either this or
     * viewModelLifecycle was never set.
     */
    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // Rejects null at once with a NullPointerException, so a null handle fails here rather than
      // later in build; returns this so the two setters can be chained.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public QuaviViaApplication_HiltComponents.ViewModelC build() {
      // Checks both inputs in this order, so when both are missing the error names
      // SavedStateHandle. Either missing value makes build throw IllegalStateException instead of
      // constructing the component.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // Both parents pass through unchanged, so every view model component made from one activity
      // shares that activity's singleton and activity-retained components.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // Application-wide component holding 61 provider fields for 60 ids, all wrapped in DoubleCheck
  // except locationProvider, so each binding is built at most once and then shared by every
  // activity, fragment and view model. It also serves the application injection entry point and
  // hands out activity-retained builders.
  private static final class SingletonCImpl extends QuaviViaApplication_HiltComponents.SingletonC {
    /**
     * Like every provider field here, assigned once in initialize and read lazily by
     * SwitchingProvider cases, so the order of this field list has no effect on which instance is
     * created first.
     */
    private Provider<AirshipTagManager> airshipTagManagerProvider;

    private Provider<AirshipTagger> airshipTaggerProvider;

    private Provider<IAnalyticsService> analyticsServiceProvider;

    private Provider<AppUserDefaultsRepository> appUserDefaultsRepositoryProvider;

    private Provider<AvailabilityBoroughService> availabilityBoroughServiceProvider;

    /**
     * The one CacheService (singleton id 18) is handed to ReverseGeocoder, both caching wrappers,
     * IParkingService, ServiceDependenciesHolder and every PbpBaseActivity injection, so all of
     * them hold the same object.
     */
    private Provider<CacheService> cacheServiceProvider;

    /**
     * Paired with geoLocationServiceProvider: both are typed IGeoLocationsService, and this one
     * holds the caching wrapper built around the other. Every consumer in this file except case 46
     * reads this field.
     */
    private Provider<IGeoLocationsService> cachedGeoLocationServiceProvider;

    /**
     * Same pairing for images: this IImageService wraps imageServiceProvider's instance with the
     * shared CacheService, and ServiceDependenciesHolder, the base activities and
     * LocationUpdateViewModel all receive this wrapper.
     */
    private Provider<IImageService> cachedImageServiceProvider;

    private Provider<ConsentService> consentServiceProvider;

    private Provider<CorpAccountsGateway> corpAccountsGatewayProvider;

    private Provider<CorporateAccountsService> corporateAccountsServiceProvider;

    private Provider<CredentialStoreRepository> credentialStoreRepositoryProvider;

    /**
     * Cached Room builder (id 6). It is read twice, by case 7 to build the database and by
     * injectServiceDependenciesHolder, and both reads return the same builder object.
     */
    private Provider<RoomDatabase.Builder<QuaviViaDatabase>> databaseBuilderProvider;

    /**
     * The single QuaviViaDatabase instance, built from the cached builder on first use;
     * UserAccountRepository, PaymentAccountRepository, PermitService, several view models and
     * ParkingPaymentActivity all receive this same object.
     */
    private Provider<QuaviViaDatabase> databaseProvider;

    private Provider<DeepLinkReader> deepLinkReaderProvider;

    private Provider<EntityProviderService> entityProviderServiceProvider;

    private Provider<EntityRepository> entityRepositoryProvider;

    private Provider<ExperimentationService> experimentationServiceProvider;

    private Provider<FPSService> fPSServiceProvider;

    private Provider<FlavorDependenciesHolder> flavorDependenciesHolderProvider;

    private Provider<IGeoLocationsService> geoLocationServiceProvider;

    private Provider<Interceptor> globalHeadersInterceptorProvider;

    private Provider<GooglePayGateway> googlePayGatewayProvider;

    private Provider<HttpInspectorProvider> httpInspectorProvider;

    private Provider<IdentityService> identityServiceProvider;

    private Provider<ImageGateway> imageGatewayProvider;

    private Provider<ImageRepository> imageRepositoryProvider;

    private Provider<IImageService> imageServiceProvider;

    private Provider<ILocalNotificationsService> localNotificationsServiceProvider;

    /**
     * Unscoped SwitchingProvider for id 16: a direct get on it would build a new LocationProvider
     * each time, but in this file the field is read only once, when initialize wraps it into
     * locationProvider2.
     */
    private Provider<LocationProvider> locationProvider;

    /**
     * DoubleCheck view of locationProvider typed as ILocationProvider. Every consumer, including
     * LocationService and each PbpBaseActivity injection, reads this field, so all of them share
     * one LocationProvider.
     */
    private Provider<ILocationProvider> locationProvider2;

    private Provider<LocationService> locationServiceProvider;

    private Provider<LocationSuspendableService> locationSuspendableServiceProvider;

    private Provider<NetworkSetup> networkSetupProvider;

    private Provider<NetworkTraceInterceptor> networkTraceInterceptorProvider;

    private Provider<NewProfileService> newProfileServiceProvider;

    private Provider<OffStreetAutoPayService> offStreetAutoPayServiceProvider;

    private Provider<OffStreetPayOnExitService> offStreetPayOnExitServiceProvider;

    private Provider<OffStreetService> offStreetServiceProvider;

    private Provider<ParkingPaymentAnalyticsDelegate> parkingPaymentAnalyticsDelegateProvider;

    private Provider<IParkingService> parkingServiceProvider;

    private Provider<PaymentAccountRepository> paymentAccountRepositoryProvider;

    private Provider<PaymentService> paymentServiceProvider;

    private Provider<PermitService> permitServiceProvider;

    private Provider<PremierBaysService> premierBaysServiceProvider;

    private Provider<PromotionService> promotionServiceProvider;

    /**
     * Application-wide CoroutineScope (id 19) built on the default dispatcher and shared by
     * LocationService, ReverseGeocoder, TagEditor, ReCaptchaClientProvider, PaymentService and
     * ScaViewModel.
     */
    private Provider<CoroutineScope> providesCoroutineScopeProvider;

    private Provider<PublicImageGateway> publicImageGatewayProvider;

    private Provider<ReCaptchaClientProvider> reCaptchaClientProvider;

    private Provider<ReverseGeocoder> reverseGeocoderProvider;

    /**
     * Id 0, although it is assigned near the end of initialize. Building it member-injects 33
     * singletons, so its first get constructs most of the singleton graph.
     */
    private Provider<ServiceDependenciesHolder> serviceDependenciesHolderProvider;

    private Provider<SupportedCountryGateway> supportedCountryGatewayProvider;

    private Provider<SupportedCountryPort> supportedCountryPortProvider;

    private Provider<SupportedCountryRepository> supportedCountryRepositoryProvider;

    private Provider<SupportedCountryService> supportedCountryServiceProvider;

    private Provider<TagEditor> tagEditorProvider;

    private Provider<TailInterceptor> tailInterceptorProvider;

    private Provider<UserAccountRepository> userAccountRepositoryProvider;

    private Provider<UserAccountService> userAccountServiceProvider;

    private Provider<UserPreferencesSuspendableService> userPreferencesSuspendableServiceProvider;

    private Provider<VehicleLicensePlateService> vehicleLicensePlateServiceProvider;

    /**
     * Self reference passed to every SwitchingProvider and to child builders; it is set by its
     * field initializer, so it already holds this object when the constructor calls initialize.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Source of the application Context: every case that needs a Context calls
     * ApplicationContextModule_ProvideContextFactory.provideContext with this module, so all such
     * services and view models get the application context rather than an activity.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Stores the module before initialize so that it is already set before any provider created
     * there could be asked for a value.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    /**
     * Builds a new ReCaptchaTokenStateProvider on every call from the IO dispatcher and the shared
     * ReCaptchaClientProvider. Being unscoped, it gives NewProfileService, IdentityService and the
     * view models for ids 1, 10, 29 and 41 each a separate token-state object over one client.
     */
    private ReCaptchaTokenStateProvider reCaptchaTokenStateProvider() {
      return new ReCaptchaTokenStateProvider(CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), reCaptchaClientProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Fields are assigned in dependency-friendly groups rather than in id order, and no line
      // calls get, so nothing is built here. Ids follow first-reach order from the holder: walking
      // its members from NetworkSetup (1) reaches the four network pieces 2 to 5, then the
      // database builder 6, the database 7, the defaults repository 8, and so on up to
      // PermitService at 52.
      this.tailInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<TailInterceptor>(singletonCImpl, 2));
      this.networkTraceInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<NetworkTraceInterceptor>(singletonCImpl, 3));
      this.globalHeadersInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<Interceptor>(singletonCImpl, 4));
      this.httpInspectorProvider = DoubleCheck.provider(new SwitchingProvider<HttpInspectorProvider>(singletonCImpl, 5));
      this.networkSetupProvider = DoubleCheck.provider(new SwitchingProvider<NetworkSetup>(singletonCImpl, 1));
      this.databaseBuilderProvider = DoubleCheck.provider(new SwitchingProvider<RoomDatabase.Builder<QuaviViaDatabase>>(singletonCImpl, 6));
      this.databaseProvider = DoubleCheck.provider(new SwitchingProvider<QuaviViaDatabase>(singletonCImpl, 7));
      this.appUserDefaultsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AppUserDefaultsRepository>(singletonCImpl, 8));
      this.credentialStoreRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CredentialStoreRepository>(singletonCImpl, 9));
      this.userAccountRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<UserAccountRepository>(singletonCImpl, 10));
      this.supportedCountryPortProvider = DoubleCheck.provider(new SwitchingProvider<SupportedCountryPort>(singletonCImpl, 13));
      this.supportedCountryGatewayProvider = DoubleCheck.provider(new SwitchingProvider<SupportedCountryGateway>(singletonCImpl, 12));
      this.supportedCountryRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SupportedCountryRepository>(singletonCImpl, 14));
      this.supportedCountryServiceProvider = DoubleCheck.provider(new SwitchingProvider<SupportedCountryService>(singletonCImpl, 11));
      this.cacheServiceProvider = DoubleCheck.provider(new SwitchingProvider<CacheService>(singletonCImpl, 18));
      this.providesCoroutineScopeProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineScope>(singletonCImpl, 19));
      this.reverseGeocoderProvider = DoubleCheck.provider(new SwitchingProvider<ReverseGeocoder>(singletonCImpl, 17));
      // Must stay above the next line: DoubleCheck.provider reads the current value of
      // locationProvider, so swapping the two would hand it null, which it rejects, and
      // construction of this component would fail.
      this.locationProvider = new SwitchingProvider<LocationProvider>(singletonCImpl, 16);
      // The raw cast is needed because Provider<LocationProvider> is not a
      // Provider<ILocationProvider> under Java's invariant generics. DoubleCheck memoizes the
      // result, so case 16 runs once per component even though the inner provider is unscoped.
      this.locationProvider2 = DoubleCheck.provider((Provider) locationProvider);
      this.locationServiceProvider = DoubleCheck.provider(new SwitchingProvider<LocationService>(singletonCImpl, 15));
      this.imageRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ImageRepository>(singletonCImpl, 22));
      this.imageGatewayProvider = DoubleCheck.provider(new SwitchingProvider<ImageGateway>(singletonCImpl, 23));
      this.publicImageGatewayProvider = DoubleCheck.provider(new SwitchingProvider<PublicImageGateway>(singletonCImpl, 24));
      this.imageServiceProvider = DoubleCheck.provider(new SwitchingProvider<IImageService>(singletonCImpl, 21));
      // The caching image service is assigned after the plain one it wraps, matching the order in
      // which the two are used, though order here has no runtime effect since nothing is built
      // during initialize.
      this.cachedImageServiceProvider = DoubleCheck.provider(new SwitchingProvider<IImageService>(singletonCImpl, 20));
      this.corpAccountsGatewayProvider = DoubleCheck.provider(new SwitchingProvider<CorpAccountsGateway>(singletonCImpl, 26));
      this.corporateAccountsServiceProvider = DoubleCheck.provider(new SwitchingProvider<CorporateAccountsService>(singletonCImpl, 25));
      this.entityRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<EntityRepository>(singletonCImpl, 32));
      this.entityProviderServiceProvider = DoubleCheck.provider(new SwitchingProvider<EntityProviderService>(singletonCImpl, 31));
      this.reCaptchaClientProvider = DoubleCheck.provider(new SwitchingProvider<ReCaptchaClientProvider>(singletonCImpl, 33));
      this.identityServiceProvider = DoubleCheck.provider(new SwitchingProvider<IdentityService>(singletonCImpl, 30));
      this.newProfileServiceProvider = DoubleCheck.provider(new SwitchingProvider<NewProfileService>(singletonCImpl, 29));
      this.userAccountServiceProvider = DoubleCheck.provider(new SwitchingProvider<UserAccountService>(singletonCImpl, 28));
      this.analyticsServiceProvider = DoubleCheck.provider(new SwitchingProvider<IAnalyticsService>(singletonCImpl, 35));
      this.tagEditorProvider = DoubleCheck.provider(new SwitchingProvider<TagEditor>(singletonCImpl, 37));
      this.airshipTaggerProvider = DoubleCheck.provider(new SwitchingProvider<AirshipTagger>(singletonCImpl, 36));
      this.airshipTagManagerProvider = DoubleCheck.provider(new SwitchingProvider<AirshipTagManager>(singletonCImpl, 34));
      this.consentServiceProvider = DoubleCheck.provider(new SwitchingProvider<ConsentService>(singletonCImpl, 27));
      this.googlePayGatewayProvider = DoubleCheck.provider(new SwitchingProvider<GooglePayGateway>(singletonCImpl, 39));
      this.paymentAccountRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PaymentAccountRepository>(singletonCImpl, 40));
      this.paymentServiceProvider = DoubleCheck.provider(new SwitchingProvider<PaymentService>(singletonCImpl, 38));
      this.parkingServiceProvider = DoubleCheck.provider(new SwitchingProvider<IParkingService>(singletonCImpl, 41));
      this.localNotificationsServiceProvider = DoubleCheck.provider(new SwitchingProvider<ILocalNotificationsService>(singletonCImpl, 42));
      this.fPSServiceProvider = DoubleCheck.provider(new SwitchingProvider<FPSService>(singletonCImpl, 43));
      this.offStreetAutoPayServiceProvider = DoubleCheck.provider(new SwitchingProvider<OffStreetAutoPayService>(singletonCImpl, 44));
      this.offStreetPayOnExitServiceProvider = DoubleCheck.provider(new SwitchingProvider<OffStreetPayOnExitService>(singletonCImpl, 45));
      this.geoLocationServiceProvider = DoubleCheck.provider(new SwitchingProvider<IGeoLocationsService>(singletonCImpl, 47));
      this.cachedGeoLocationServiceProvider = DoubleCheck.provider(new SwitchingProvider<IGeoLocationsService>(singletonCImpl, 46));
      this.availabilityBoroughServiceProvider = DoubleCheck.provider(new SwitchingProvider<AvailabilityBoroughService>(singletonCImpl, 48));
      this.premierBaysServiceProvider = DoubleCheck.provider(new SwitchingProvider<PremierBaysService>(singletonCImpl, 49));
      this.userPreferencesSuspendableServiceProvider = DoubleCheck.provider(new SwitchingProvider<UserPreferencesSuspendableService>(singletonCImpl, 50));
      this.locationSuspendableServiceProvider = DoubleCheck.provider(new SwitchingProvider<LocationSuspendableService>(singletonCImpl, 51));
      this.permitServiceProvider = DoubleCheck.provider(new SwitchingProvider<PermitService>(singletonCImpl, 52));
      // Assigned late but given id 0. It reads its 33 members through the fields above only when
      // get runs, so those fields must be set before the first get, not before this line.
      this.serviceDependenciesHolderProvider = DoubleCheck.provider(new SwitchingProvider<ServiceDependenciesHolder>(singletonCImpl, 0));
      this.flavorDependenciesHolderProvider = DoubleCheck.provider(new SwitchingProvider<FlavorDependenciesHolder>(singletonCImpl, 53));
      this.experimentationServiceProvider = DoubleCheck.provider(new SwitchingProvider<ExperimentationService>(singletonCImpl, 54));
      this.deepLinkReaderProvider = DoubleCheck.provider(new SwitchingProvider<DeepLinkReader>(singletonCImpl, 55));
      this.promotionServiceProvider = DoubleCheck.provider(new SwitchingProvider<PromotionService>(singletonCImpl, 56));
      this.offStreetServiceProvider = DoubleCheck.provider(new SwitchingProvider<OffStreetService>(singletonCImpl, 57));
      this.parkingPaymentAnalyticsDelegateProvider = DoubleCheck.provider(new SwitchingProvider<ParkingPaymentAnalyticsDelegate>(singletonCImpl, 58));
      // Last assignment; once initialize returns every field is non-null, and the component is
      // ready for injectQuaviViaApplication or retainedComponentBuilder.
      this.vehicleLicensePlateServiceProvider = DoubleCheck.provider(new SwitchingProvider<VehicleLicensePlateService>(singletonCImpl, 59));
    }

    @Override
    public void injectQuaviViaApplication(QuaviViaApplication quaviViaApplication) {
      // Delegates to injectQuaviViaApplication2 and discards its return value, since the
      // application instance is filled in place.
      injectQuaviViaApplication2(quaviViaApplication);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Returns an empty, immutable set: no binding contributes a value to this flag set, so the
      // fragment-context behaviour it controls stays at the library default.
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Creates a new builder per call, bound to this component; each activity-retained component
      // built from it shares all singletons held here.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Fills the holder's 33 members through its members injector, one get per member, top to
     * bottom. The order matters only on first creation, since the first get on a fresh component
     * walks dependencies depth-first and so decides which service is constructed first. Returns
     * the instance it was given.
     */
    private ServiceDependenciesHolder injectServiceDependenciesHolder(
        ServiceDependenciesHolder instance) {
      ServiceDependenciesHolder_MembersInjector.injectNetworkSetup(instance, networkSetupProvider.get());
      // The builder and the database built from it are both injected; because
      // databaseBuilderProvider is cached, the builder the holder sees is exactly the one case 7
      // used.
      ServiceDependenciesHolder_MembersInjector.injectDatabaseBuilder(instance, databaseBuilderProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectDatabase(instance, databaseProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectUserDefaultsRepository(instance, appUserDefaultsRepositoryProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectCredentialStoreRepository(instance, credentialStoreRepositoryProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectUserAccountRepository(instance, userAccountRepositoryProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectSupportedCountryService(instance, supportedCountryServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectLocationService(instance, locationServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectCacheService(instance, cacheServiceProvider.get());
      // The holder's image service is the caching wrapper (id 20), not the plain service at
      // imageServiceProvider.
      ServiceDependenciesHolder_MembersInjector.injectImageService(instance, cachedImageServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectCorpAccountsService(instance, corporateAccountsServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectConsentService(instance, consentServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectEntityRepository(instance, entityRepositoryProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectEntityProviderService(instance, entityProviderServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectIdentityService(instance, identityServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectProfileService(instance, newProfileServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectUserAccountService(instance, userAccountServiceProvider.get());
      // PaymentService fills two members, injectPaymentService and injectPaymentProcessor; both
      // receive the one cached instance, so the holder's two references point to the same object.
      ServiceDependenciesHolder_MembersInjector.injectPaymentService(instance, paymentServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectPaymentProcessor(instance, paymentServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectParkingService(instance, parkingServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectLocalNotificationsService(instance, localNotificationsServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectFpsService(instance, fPSServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectAutoPayService(instance, offStreetAutoPayServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectPayOnExitService(instance, offStreetPayOnExitServiceProvider.get());
      // As with images, the geo-locations member receives the caching wrapper (id 46) rather than
      // the network-backed service at id 47.
      ServiceDependenciesHolder_MembersInjector.injectGeoLocationsService(instance, cachedGeoLocationServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectAvailabilityBoroughService(instance, availabilityBoroughServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectPremierBaysService(instance, premierBaysServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectUserPreferencesSuspendableService(instance, userPreferencesSuspendableServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectLocationSuspendableService(instance, locationSuspendableServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectPermitService(instance, permitServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectPublicImageGateway(instance, publicImageGatewayProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectReCaptchaClientProvider(instance, reCaptchaClientProvider.get());
      return instance;
    }

    /**
     * Sets the single member of FlavorDependenciesHolder. The identity token observer comes from a
     * module factory call here, and case 30 makes its own separate call to the same factory;
     * neither reads a cached field.
     */
    private FlavorDependenciesHolder injectFlavorDependenciesHolder(FlavorDependenciesHolder instance) {
      FlavorDependenciesHolder_MembersInjector.injectIdentityTokenObserver(instance, FlavorModule_IdentityTokenObserverFactory.identityTokenObserver());
      return instance;
    }

    /**
     * Sets nine application members. The holder comes first, so on a fresh component its get
     * builds ids 0 to 52; of the remaining lines only flavorDependenciesHolder (53) and
     * experimentationService (54) create anything new, and the rest read cached instances.
     */
    private QuaviViaApplication injectQuaviViaApplication2(QuaviViaApplication instance) {
      QuaviViaApplication_MembersInjector.injectServiceDependenciesHolder(instance, serviceDependenciesHolderProvider.get());
      QuaviViaApplication_MembersInjector.injectFlavorDependenciesHolder(instance, flavorDependenciesHolderProvider.get());
      QuaviViaApplication_MembersInjector.injectLocationService(instance, locationServiceProvider.get());
      QuaviViaApplication_MembersInjector.injectReCaptchaClientProvider(instance, reCaptchaClientProvider.get());
      QuaviViaApplication_MembersInjector.injectExperimentationService(instance, experimentationServiceProvider.get());
      QuaviViaApplication_MembersInjector.injectAirshipTagManager(instance, airshipTagManagerProvider.get());
      QuaviViaApplication_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
      QuaviViaApplication_MembersInjector.injectUserAccountService(instance, userAccountServiceProvider.get());
      QuaviViaApplication_MembersInjector.injectUserDefaultsRepository(instance, appUserDefaultsRepositoryProvider.get());
      return instance;
    }

    /**
     * Serves all 60 singleton bindings by id. Apart from id 16, whose provider is wrapped through
     * locationProvider2, every instance is wrapped in DoubleCheck by initialize, so each case runs
     * at most once per component.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Range 0 to 59; an id without a case fails only when get is first called, through the
       * default branch.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @Override
      public T get() {
        // Each case reads its dependencies through the sibling DoubleCheck fields, so a case
        // needing a service not yet built builds it first, recursively, and Java's left-to-right
        // argument evaluation fixes the order in which those dependencies come into being.
        switch (id) {
          case 0:
          // Id 0 creates the holder with its no-argument factory and lets
          // injectServiceDependenciesHolder set its members, so the object returned is already
          // fully populated.
          return (T) singletonCImpl.injectServiceDependenciesHolder(ServiceDependenciesHolder_Factory.newInstance());

          case 1:
          // Id 1 combines the application context with four cached network pieces, ids 2 to 5,
          // which are built in argument order on the first call. Every port, gateway and service
          // that takes NetworkSetup afterwards receives this one instance.
          return (T) ProviderModule_NetworkSetupFactory.networkSetup(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.tailInterceptorProvider.get(), singletonCImpl.networkTraceInterceptorProvider.get(), singletonCImpl.globalHeadersInterceptorProvider.get(), singletonCImpl.httpInspectorProvider.get());

          case 2:
          // Ids 2 and 3 are each built from the application context alone; id 4 needs nothing at
          // all and id 5 again needs only the context, so none of the four can trigger other
          // bindings.
          return (T) NetworkModule_TailInterceptorFactory.tailInterceptor(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 3:
          return (T) NetworkModule_NetworkTraceInterceptorFactory.networkTraceInterceptor(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 4:
          return (T) NetworkModule_GlobalHeadersInterceptorFactory.globalHeadersInterceptor();

          case 5:
          return (T) FlavorModule_HttpInspectorProviderFactory.httpInspectorProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 6:
          // Id 6 returns the Room database builder, cached so that the database (id 7) and
          // ServiceDependenciesHolder share it.
          return (T) DatabaseModule_DatabaseBuilderFactory.databaseBuilder(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 7:
          // Id 7 builds the database from the cached builder, and every consumer receives this one
          // instance through databaseProvider.
          return (T) DatabaseModule_DatabaseFactory.database(singletonCImpl.databaseBuilderProvider.get());

          case 8:
          // Ids 8 and 9 are constructed directly with the application context; both are cached, so
          // every screen and service reads and writes through one repository of each kind.
          return (T) new AppUserDefaultsRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 9:
          return (T) new CredentialStoreRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 10:
          // Id 10 depends only on the database, so its first get may also create ids 6 and 7.
          return (T) new UserAccountRepository(singletonCImpl.databaseProvider.get());

          case 11:
          // Id 11 needs the gateway (12) and repository (14); the gateway needs the port (13), and
          // the port needs NetworkSetup, so the first supported-country lookup on a fresh
          // component can pull in the whole network chain.
          return (T) new SupportedCountryService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.supportedCountryGatewayProvider.get(), singletonCImpl.supportedCountryRepositoryProvider.get());

          case 12:
          return (T) new SupportedCountryGateway(singletonCImpl.supportedCountryPortProvider.get());

          case 13:
          return (T) new SupportedCountryPort(singletonCImpl.networkSetupProvider.get());

          case 14:
          return (T) new SupportedCountryRepository();

          case 15:
          // Id 15 takes the ILocationProvider through locationProvider2, not locationProvider, so
          // it shares the same LocationProvider as the activities.
          return (T) new LocationService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.locationProvider2.get(), singletonCImpl.supportedCountryServiceProvider.get(), singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.providesCoroutineScopeProvider.get());

          case 16:
          // Reached only through locationProvider2's DoubleCheck, so although this
          // SwitchingProvider is unscoped, the constructor below runs once per component.
          return (T) new LocationProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.reverseGeocoderProvider.get(), singletonCImpl.supportedCountryServiceProvider.get());

          case 17:
          // Id 17 combines the shared cache, the app-wide scope and the IO dispatcher; the
          // dispatcher is fetched from its module factory each time rather than from a cached
          // field.
          return (T) ProviderModule_ReverseGeocoderFactory.reverseGeocoder(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.cacheServiceProvider.get(), singletonCImpl.providesCoroutineScopeProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 18:
          return (T) new CacheService();

          case 19:
          // Id 19 creates the application scope on the default dispatcher, not the IO one;
          // services that want IO work receive the IO dispatcher as a separate argument.
          return (T) CoroutineScopesModule_ProvidesCoroutineScopeFactory.providesCoroutineScope(CoroutineDispatchersModule_ProvidesDefaultDispatcherFactory.providesDefaultDispatcher());

          case 20:
          // Id 20 wraps the plain image service (21) with the shared cache; its first get
          // therefore builds id 21 and its three helpers, ids 22, 23 and 24.
          return (T) ProviderModule_CachedImageServiceFactory.cachedImageService(singletonCImpl.imageServiceProvider.get(), singletonCImpl.cacheServiceProvider.get());

          case 21:
          // Id 21 is read only by case 20 and needs the image repository, both gateways,
          // SupportedCountryService, the context and the IO dispatcher.
          return (T) ProviderModule_ImageServiceFactory.imageService(singletonCImpl.imageRepositoryProvider.get(), singletonCImpl.imageGatewayProvider.get(), singletonCImpl.publicImageGatewayProvider.get(), singletonCImpl.supportedCountryServiceProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 22:
          return (T) new ImageRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 23:
          return (T) ProviderModule_ImageGatewayFactory.imageGateway(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.networkSetupProvider.get());

          case 24:
          return (T) new PublicImageGateway();

          case 25:
          // Id 25 needs the defaults repository and its gateway (26), which in turn needs
          // NetworkSetup.
          return (T) new CorporateAccountsService(singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.corpAccountsGatewayProvider.get());

          case 26:
          return (T) ProviderModule_CorpAccountsGatewayFactory.corpAccountsGateway(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.networkSetupProvider.get());

          case 27:
          // Id 27 has eight arguments, and in the holder's walk it is where UserAccountService
          // (28) and the tag manager (34) are first reached, which matches their higher ids.
          return (T) new ConsentService(CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.locationServiceProvider.get(), singletonCImpl.supportedCountryServiceProvider.get(), singletonCImpl.networkSetupProvider.get(), singletonCImpl.airshipTagManagerProvider.get(), singletonCImpl.entityRepositoryProvider.get());

          case 28:
          // Id 28 needs NewProfileService (29), which needs IdentityService (30), which needs
          // EntityProviderService (31) and a token-state provider over ReCaptchaClientProvider
          // (33); the first get here builds that whole chain before this constructor runs.
          return (T) new UserAccountService(singletonCImpl.credentialStoreRepositoryProvider.get(), singletonCImpl.userAccountRepositoryProvider.get(), singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.newProfileServiceProvider.get(), singletonCImpl.corporateAccountsServiceProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 29:
          // Id 29 receives a fresh object from reCaptchaTokenStateProvider(), so its token state
          // differs from the one IdentityService holds.
          return (T) new NewProfileService(singletonCImpl.credentialStoreRepositoryProvider.get(), singletonCImpl.userAccountRepositoryProvider.get(), singletonCImpl.identityServiceProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), singletonCImpl.reCaptchaTokenStateProvider());

          case 30:
          // Id 30 gets the identity token observer straight from its module factory plus its own
          // ReCaptchaTokenStateProvider; EntityProviderService (31) must exist first.
          return (T) new IdentityService(singletonCImpl.credentialStoreRepositoryProvider.get(), singletonCImpl.entityProviderServiceProvider.get(), FlavorModule_IdentityTokenObserverFactory.identityTokenObserver(), singletonCImpl.reCaptchaTokenStateProvider());

          case 31:
          // Id 31 also needs LocationService; in the holder's walk that service (15) is already
          // cached by the time this case runs.
          return (T) new EntityProviderService(singletonCImpl.entityRepositoryProvider.get(), singletonCImpl.userAccountRepositoryProvider.get(), singletonCImpl.supportedCountryServiceProvider.get(), singletonCImpl.locationServiceProvider.get());

          case 32:
          // Id 32 is built with no arguments and cached, so ConsentService, EntityProviderService,
          // IParkingService, FPSService, ConsentsViewModel, a fragment and the base activities
          // share one EntityRepository.
          return (T) new EntityRepository();

          case 33:
          // Id 33 needs only the app-wide scope; the single client returned here sits beneath
          // every ReCaptchaTokenStateProvider that reCaptchaTokenStateProvider() creates.
          return (T) ProviderModule_ReCaptchaClientProviderFactory.reCaptchaClientProvider(singletonCImpl.providesCoroutineScopeProvider.get());

          case 34:
          // Id 34 needs analytics (35) and the tagger (36), which needs the tag editor (37); all
          // are cached, so the tag manager and every direct analytics consumer share one
          // IAnalyticsService.
          return (T) ProviderModule_AirshipTagManagerFactory.airshipTagManager(singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.analyticsServiceProvider.get(), singletonCImpl.airshipTaggerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 35:
          // Id 35 comes from a no-argument module method, so creating it never triggers any other
          // binding.
          return (T) ProviderModule_AnalyticsServiceFactory.analyticsService();

          case 36:
          return (T) ProviderModule_AirshipTaggerFactory.airshipTagger(singletonCImpl.tagEditorProvider.get());

          case 37:
          // Id 37 uses the app-wide scope and the IO dispatcher.
          return (T) ProviderModule_TagEditorFactory.tagEditor(singletonCImpl.providesCoroutineScopeProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 38:
          // Id 38 has twelve arguments and first reaches GooglePayGateway (39) and
          // PaymentAccountRepository (40); the instance returned is then injected twice into
          // ServiceDependenciesHolder and passed twice to several view models.
          return (T) new PaymentService(singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.corporateAccountsServiceProvider.get(), singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.googlePayGatewayProvider.get(), singletonCImpl.locationServiceProvider.get(), singletonCImpl.supportedCountryServiceProvider.get(), singletonCImpl.paymentAccountRepositoryProvider.get(), singletonCImpl.newProfileServiceProvider.get(), singletonCImpl.networkSetupProvider.get(), singletonCImpl.databaseProvider.get(), singletonCImpl.providesCoroutineScopeProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 39:
          return (T) new GooglePayGateway(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.networkSetupProvider.get());

          case 40:
          return (T) new PaymentAccountRepository(singletonCImpl.databaseProvider.get());

          case 41:
          // Id 41 is produced by a module method with eleven arguments, including PaymentService
          // (38), so the payment graph is built before the parking one.
          return (T) ProviderModule_ParkingServiceFactory.parkingService(singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.entityProviderServiceProvider.get(), singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.locationServiceProvider.get(), singletonCImpl.entityRepositoryProvider.get(), singletonCImpl.paymentServiceProvider.get(), singletonCImpl.supportedCountryServiceProvider.get(), singletonCImpl.cacheServiceProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.networkSetupProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 42:
          // Id 42 comes from a module method fed with the location, defaults and supported-country
          // services and the application context.
          return (T) ProviderModule_LocalNotificationsServiceFactory.localNotificationsService(singletonCImpl.locationServiceProvider.get(), singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.supportedCountryServiceProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 43:
          return (T) new FPSService(singletonCImpl.networkSetupProvider.get(), singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.entityRepositoryProvider.get());

          case 44:
          // Ids 44 and 45 are built independently here; OffStreetService (57) later combines these
          // same two cached instances.
          return (T) new OffStreetAutoPayService(singletonCImpl.networkSetupProvider.get(), singletonCImpl.locationServiceProvider.get());

          case 45:
          return (T) new OffStreetPayOnExitService(singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.entityProviderServiceProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.networkSetupProvider.get(), singletonCImpl.databaseProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 46:
          // Id 46 wraps id 47 with the shared cache; id 47 is read nowhere else.
          return (T) ProviderModule_CachedGeoLocationServiceFactory.cachedGeoLocationService(singletonCImpl.cacheServiceProvider.get(), singletonCImpl.geoLocationServiceProvider.get());

          case 47:
          return (T) ProviderModule_GeoLocationServiceFactory.geoLocationService(singletonCImpl.networkSetupProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 48:
          // Id 48 comes from a no-argument module method.
          return (T) ProviderModule_AvailabilityBoroughServiceFactory.availabilityBoroughService();

          case 49:
          // Ids 49 and 50 each need only UserAccountService, and id 51 below needs nothing.
          return (T) new PremierBaysService(singletonCImpl.userAccountServiceProvider.get());

          case 50:
          return (T) new UserPreferencesSuspendableService(singletonCImpl.userAccountServiceProvider.get());

          case 51:
          return (T) new LocationSuspendableService();

          case 52:
          return (T) new PermitService(singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.databaseProvider.get());

          case 53:
          // Id 53 mirrors id 0: create with the no-argument factory, then
          // injectFlavorDependenciesHolder sets its single member.
          return (T) singletonCImpl.injectFlavorDependenciesHolder(FlavorDependenciesHolder_Factory.newInstance());

          case 54:
          // Id 54 is first reached from injectQuaviViaApplication2, not from the holder;
          // ParkingSessionsActivity also receives it.
          return (T) ApplicationModule_ExperimentationServiceFactory.experimentationService(singletonCImpl.userAccountServiceProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 55:
          // Id 55 is read only by the base-activity injections, so it is first built when the
          // first such activity is injected.
          return (T) ProviderModule_DeepLinkReaderFactory.deepLinkReader(singletonCImpl.appUserDefaultsRepositoryProvider.get());

          case 56:
          // Id 56 serves ActiveParkingSessionsViewModel, ApplyCouponViewModel and
          // UserDataViewModel; it is not among the holder's members.
          return (T) ProviderModule_PromotionServiceFactory.promotionService(singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.databaseProvider.get(), singletonCImpl.networkSetupProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 57:
          // Id 57 combines the cached auto-pay (44) and pay-on-exit (45) services, the same
          // objects the holder holds separately.
          return (T) new OffStreetService(singletonCImpl.offStreetAutoPayServiceProvider.get(), singletonCImpl.offStreetPayOnExitServiceProvider.get());

          case 58:
          // Id 58 receives the same analytics, user account and payment instances that
          // ParkingPaymentViewModel also gets directly, and that view model is its only reader in
          // this file.
          return (T) DelegateModule_ParkingPaymentAnalyticsDelegateFactory.parkingPaymentAnalyticsDelegate(singletonCImpl.analyticsServiceProvider.get(), singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.paymentServiceProvider.get(), singletonCImpl.databaseProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 59:
          return (T) new VehicleLicensePlateService(singletonCImpl.networkSetupProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          // Reached only for an id outside 0 to 59; the message is the id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Fragment-level component, one per FragmentCBuilder.build, with no providers of its own. Every
  // inject method copies instances from the singleton component's cached providers into fragment
  // fields, and view model creation is delegated to the enclosing activity component.
  private static final class FragmentCImpl extends QuaviViaApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    /**
     * Keeps the three ancestors so the inject methods can read singletons and
     * getHiltInternalFactoryFactory can reach the activity component.
     */
    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * Each public entry point forwards to a private helper with a 2 suffix that returns the same
     * instance; the return value is dropped here.
     */
    @Override
    public void injectMyCarsFlutterFragment(MyCarsFlutterFragment myCarsFlutterFragment) {
      injectMyCarsFlutterFragment2(myCarsFlutterFragment);
    }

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

    /**
     * The mobile operator picker gets its two location members from the singleton component.
     */
    @Override
    public void injectMobileOperatorSelectionDialog(MobileOperatorSelectionDialog mobileOperatorSelectionDialog) {
      MobileOperatorSelectionDialog_MembersInjector.injectLocationService(mobileOperatorSelectionDialog, singletonCImpl.locationServiceProvider.get());
      MobileOperatorSelectionDialog_MembersInjector.injectSupportedCountryService(mobileOperatorSelectionDialog, singletonCImpl.supportedCountryServiceProvider.get());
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

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Returns the activity component's factory, so a fragment sees the same 51 view model keys
      // as its activity; each call builds a new key set and a new ViewModelCBuilder.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Sets the same five members, from the same providers, as injectCvpFlutterActivity2 does for
     * the activity; injectUserRepository receives the defaults repository, not
     * UserAccountRepository.
     */
    private MyCarsFlutterFragment injectMyCarsFlutterFragment2(
        MyCarsFlutterFragment instance) {
      MyCarsFlutterFragment_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      MyCarsFlutterFragment_MembersInjector.injectIdentityService(instance, singletonCImpl.identityServiceProvider.get());
      MyCarsFlutterFragment_MembersInjector.injectLocationService(instance, singletonCImpl.locationServiceProvider.get());
      MyCarsFlutterFragment_MembersInjector.injectUserAccountService(instance, singletonCImpl.userAccountServiceProvider.get());
      MyCarsFlutterFragment_MembersInjector.injectUserRepository(instance, singletonCImpl.appUserDefaultsRepositoryProvider.get());
      return instance;
    }

    /**
     * Three members; the one named current location service gets the one shared LocationService.
     */
    private SmsReminderDialog injectSmsReminderDialog2(SmsReminderDialog instance) {
      SmsReminderDialog_MembersInjector.injectUserAccountService(instance, singletonCImpl.userAccountServiceProvider.get());
      SmsReminderDialog_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      SmsReminderDialog_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      return instance;
    }

    private ConfirmParkingDetailsFragment injectConfirmParkingDetailsFragment2(
        ConfirmParkingDetailsFragment instance) {
      ConfirmParkingDetailsFragment_MembersInjector.injectLocationService(instance, singletonCImpl.locationServiceProvider.get());
      ConfirmParkingDetailsFragment_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      return instance;
    }

    private PhoneNumberVerificationDialog injectPhoneNumberVerificationDialog2(
        PhoneNumberVerificationDialog instance) {
      PhoneNumberVerificationDialog_MembersInjector.injectUserAccountService(instance, singletonCImpl.userAccountServiceProvider.get());
      return instance;
    }

    private AccountSettingsFragment injectAccountSettingsFragment2(
        AccountSettingsFragment instance) {
      AccountSettingsFragment_MembersInjector.injectAnalyticsService(instance, singletonCImpl.analyticsServiceProvider.get());
      return instance;
    }

    /**
     * Six members, all shared singletons; their order only matters if one of them has not yet been
     * built, since each get may then create it.
     */
    private AccountManagementMultiplePaymentCardsFragment injectAccountManagementMultiplePaymentCardsFragment2(
        AccountManagementMultiplePaymentCardsFragment instance) {
      AccountManagementMultiplePaymentCardsFragment_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      AccountManagementMultiplePaymentCardsFragment_MembersInjector.injectLocationService(instance, singletonCImpl.locationServiceProvider.get());
      AccountManagementMultiplePaymentCardsFragment_MembersInjector.injectAnalyticsService(instance, singletonCImpl.analyticsServiceProvider.get());
      AccountManagementMultiplePaymentCardsFragment_MembersInjector.injectPaymentService(instance, singletonCImpl.paymentServiceProvider.get());
      AccountManagementMultiplePaymentCardsFragment_MembersInjector.injectUserAccountService(instance, singletonCImpl.userAccountServiceProvider.get());
      AccountManagementMultiplePaymentCardsFragment_MembersInjector.injectProfileService(instance, singletonCImpl.newProfileServiceProvider.get());
      return instance;
    }

    private AccountManagementPermitsFragment injectAccountManagementPermitsFragment2(
        AccountManagementPermitsFragment instance) {
      // The single member is the shared tag manager, the same instance the application and base
      // activities hold.
      AccountManagementPermitsFragment_MembersInjector.injectAirshipTagManager(instance, singletonCImpl.airshipTagManagerProvider.get());
      return instance;
    }

    private AccountManagementVehiclesFragment injectAccountManagementVehiclesFragment2(
        AccountManagementVehiclesFragment instance) {
      // Three members: supported-country service, LocationService under the current-location name,
      // and the defaults repository.
      AccountManagementVehiclesFragment_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      AccountManagementVehiclesFragment_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      AccountManagementVehiclesFragment_MembersInjector.injectUserDefaultsRepository(instance, singletonCImpl.appUserDefaultsRepositoryProvider.get());
      return instance;
    }

    private LocationServicesFragment injectLocationServicesFragment2(
        LocationServicesFragment instance) {
      LocationServicesFragment_MembersInjector.injectLocationService(instance, singletonCImpl.locationServiceProvider.get());
      LocationServicesFragment_MembersInjector.injectAnalyticsService(instance, singletonCImpl.analyticsServiceProvider.get());
      return instance;
    }

    private AccountManagementFpsPayFineFragment injectAccountManagementFpsPayFineFragment2(
        AccountManagementFpsPayFineFragment instance) {
      AccountManagementFpsPayFineFragment_MembersInjector.injectPaymentService(instance, singletonCImpl.paymentServiceProvider.get());
      return instance;
    }

    private AccountManagementFpsPaymentFragment injectAccountManagementFpsPaymentFragment2(
        AccountManagementFpsPaymentFragment instance) {
      AccountManagementFpsPaymentFragment_MembersInjector.injectUserAccountService(instance, singletonCImpl.userAccountServiceProvider.get());
      return instance;
    }

    private FPSReceiptPreviewFragment injectFPSReceiptPreviewFragment2(
        FPSReceiptPreviewFragment instance) {
      FPSReceiptPreviewFragment_MembersInjector.injectUserAccountService(instance, singletonCImpl.userAccountServiceProvider.get());
      return instance;
    }

    /**
     * Five members; the defaults repository and tag manager are the same instances the hosting
     * activity received.
     */
    private CountrySelectionDialog injectCountrySelectionDialog2(CountrySelectionDialog instance) {
      CountrySelectionDialog_MembersInjector.injectLocationService(instance, singletonCImpl.locationServiceProvider.get());
      CountrySelectionDialog_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      CountrySelectionDialog_MembersInjector.injectAnalyticsService(instance, singletonCImpl.analyticsServiceProvider.get());
      CountrySelectionDialog_MembersInjector.injectUserDefaultsRepository(instance, singletonCImpl.appUserDefaultsRepositoryProvider.get());
      CountrySelectionDialog_MembersInjector.injectAirshipTagManager(instance, singletonCImpl.airshipTagManagerProvider.get());
      return instance;
    }

    private ModalPopupReceiveSMSReminderFragment injectModalPopupReceiveSMSReminderFragment2(
        ModalPopupReceiveSMSReminderFragment instance) {
      // Six members, the last being the IO dispatcher fetched from its module factory on each
      // injection rather than from a cached field.
      ModalPopupReceiveSMSReminderFragment_MembersInjector.injectUserAccountService(instance, singletonCImpl.userAccountServiceProvider.get());
      ModalPopupReceiveSMSReminderFragment_MembersInjector.injectProfileService(instance, singletonCImpl.newProfileServiceProvider.get());
      ModalPopupReceiveSMSReminderFragment_MembersInjector.injectConsentService(instance, singletonCImpl.consentServiceProvider.get());
      ModalPopupReceiveSMSReminderFragment_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      ModalPopupReceiveSMSReminderFragment_MembersInjector.injectEntityRepository(instance, singletonCImpl.entityRepositoryProvider.get());
      ModalPopupReceiveSMSReminderFragment_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    private ModalPopupSelectDefaultPaymentMethodFragment injectModalPopupSelectDefaultPaymentMethodFragment2(
        ModalPopupSelectDefaultPaymentMethodFragment instance) {
      ModalPopupSelectDefaultPaymentMethodFragment_MembersInjector.injectUserAccountService(instance, singletonCImpl.userAccountServiceProvider.get());
      ModalPopupSelectDefaultPaymentMethodFragment_MembersInjector.injectUserDefaultsRepository(instance, singletonCImpl.appUserDefaultsRepositoryProvider.get());
      ModalPopupSelectDefaultPaymentMethodFragment_MembersInjector.injectProfileService(instance, singletonCImpl.newProfileServiceProvider.get());
      ModalPopupSelectDefaultPaymentMethodFragment_MembersInjector.injectPaymentService(instance, singletonCImpl.paymentServiceProvider.get());
      ModalPopupSelectDefaultPaymentMethodFragment_MembersInjector.injectAnalyticsService(instance, singletonCImpl.analyticsServiceProvider.get());
      // The IO dispatcher again comes from a module factory per injection, unlike the five cached
      // services before it.
      ModalPopupSelectDefaultPaymentMethodFragment_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    private PayOnExitPaymentNotRequiredDialogFragment injectPayOnExitPaymentNotRequiredDialogFragment2(
        PayOnExitPaymentNotRequiredDialogFragment instance) {
      // The only member is the IO dispatcher, so this injection creates no singleton service.
      PayOnExitPaymentNotRequiredDialogFragment_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    private OnboardingFragment injectOnboardingFragment2(OnboardingFragment instance) {
      OnboardingFragment_MembersInjector.injectAnalyticsService(instance, singletonCImpl.analyticsServiceProvider.get());
      return instance;
    }

    private DuplicateLocationsFragment injectDuplicateLocationsFragment2(
        DuplicateLocationsFragment instance) {
      DuplicateLocationsFragment_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      DuplicateLocationsFragment_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      return instance;
    }

    private LocationNearbyFragment injectLocationNearbyFragment2(LocationNearbyFragment instance) {
      LocationNearbyFragment_MembersInjector.injectUserDefaultsRepository(instance, singletonCImpl.appUserDefaultsRepositoryProvider.get());
      LocationNearbyFragment_MembersInjector.injectLocationService(instance, singletonCImpl.locationServiceProvider.get());
      return instance;
    }

    private MapLocationSearchFragment injectMapLocationSearchFragment2(
        MapLocationSearchFragment instance) {
      MapLocationSearchFragment_MembersInjector.injectLocationService(instance, singletonCImpl.locationServiceProvider.get());
      return instance;
    }

    /**
     * Has no body, so injecting this fragment sets nothing; the same holds for each empty inject
     * method that follows, through injectChooseExpiryFragment.
     */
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

    private ParkingConfirmationFragment injectParkingConfirmationFragment2(
        ParkingConfirmationFragment instance) {
      ParkingConfirmationFragment_MembersInjector.injectUserAccountService(instance, singletonCImpl.userAccountServiceProvider.get());
      ParkingConfirmationFragment_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      ParkingConfirmationFragment_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      ParkingConfirmationFragment_MembersInjector.injectAnalyticsService(instance, singletonCImpl.analyticsServiceProvider.get());
      return instance;
    }

    /**
     * Twelve calls set ten distinct objects: LocationService goes to both injectLocationService
     * and injectCurrentLocationService, and the defaults repository to both
     * injectUserDefaultsRepository and injectUserRepository, each pair receiving one cached
     * instance.
     */
    private ActiveParkingSessionsFragment injectActiveParkingSessionsFragment2(
        ActiveParkingSessionsFragment instance) {
      ActiveParkingSessionsFragment_MembersInjector.injectApplicationContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      ActiveParkingSessionsFragment_MembersInjector.injectLocationService(instance, singletonCImpl.locationServiceProvider.get());
      ActiveParkingSessionsFragment_MembersInjector.injectPaymentService(instance, singletonCImpl.paymentServiceProvider.get());
      ActiveParkingSessionsFragment_MembersInjector.injectAirshipTagManager(instance, singletonCImpl.airshipTagManagerProvider.get());
      ActiveParkingSessionsFragment_MembersInjector.injectAnalyticsService(instance, singletonCImpl.analyticsServiceProvider.get());
      ActiveParkingSessionsFragment_MembersInjector.injectUserAccountService(instance, singletonCImpl.userAccountServiceProvider.get());
      ActiveParkingSessionsFragment_MembersInjector.injectUserDefaultsRepository(instance, singletonCImpl.appUserDefaultsRepositoryProvider.get());
      ActiveParkingSessionsFragment_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      ActiveParkingSessionsFragment_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      ActiveParkingSessionsFragment_MembersInjector.injectIdentityService(instance, singletonCImpl.identityServiceProvider.get());
      ActiveParkingSessionsFragment_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      ActiveParkingSessionsFragment_MembersInjector.injectUserRepository(instance, singletonCImpl.appUserDefaultsRepositoryProvider.get());
      return instance;
    }

    private AddEditDeleteVehicleFragment injectAddEditDeleteVehicleFragment2(
        AddEditDeleteVehicleFragment instance) {
      AddEditDeleteVehicleFragment_MembersInjector.injectAnalyticsService(instance, singletonCImpl.analyticsServiceProvider.get());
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
      // Gets the ReverseGeocoder directly, the same instance LocationProvider uses beneath
      // LocationService.
      ChooseMapLocationFragment_MembersInjector.injectReverseGeocoder(instance, singletonCImpl.reverseGeocoderProvider.get());
      ChooseMapLocationFragment_MembersInjector.injectUserDefaultsRepository(instance, singletonCImpl.appUserDefaultsRepositoryProvider.get());
      ChooseMapLocationFragment_MembersInjector.injectLocationService(instance, singletonCImpl.locationServiceProvider.get());
      ChooseMapLocationFragment_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      ChooseMapLocationFragment_MembersInjector.injectAnalyticsService(instance, singletonCImpl.analyticsServiceProvider.get());
      return instance;
    }
  }

  // Made by ActivityCImpl.fragmentComponentBuilder with the three ancestors fixed; the fragment
  // must be supplied before build.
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
      // Null is rejected at once with a NullPointerException; returns this for chaining.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public QuaviViaApplication_HiltComponents.FragmentC build() {
      // Throws IllegalStateException if fragment was never set, so a component is never built
      // without its fragment.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Collects the single required module for the root component; it has no other input.
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // Stores a non-null module; a second call replaces the first.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public QuaviViaApplication_HiltComponents.SingletonC build() {
      // Fails with IllegalStateException when the module was not set; each successful call builds
      // a separate root component with separate singletons.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  // Sits between the singleton and activity components. Its only binding is the retained
  // lifecycle; otherwise it passes both component references down to the activity builders it
  // creates.
  private static final class ActivityRetainedCImpl extends QuaviViaApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    /**
     * Stores the parent first, then calls initialize, since initialize hands singletonCImpl to the
     * lifecycle SwitchingProvider.
     */
    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Wrapped in DoubleCheck, so every getActivityRetainedLifecycle call on this component
      // returns one object, while each new ActivityRetainedCImpl gets its own.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // A new builder per call, carrying this component and its singleton parent; all activity
      // components built from it share this retained component.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Builds the lifecycle on the first call and returns the cached object afterwards.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Single-case switching provider: only id 0 exists, and any other id throws AssertionError at
     * get time.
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
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Builder with no inputs: build always succeeds and returns a fresh retained component over the
  // same singleton.
  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public QuaviViaApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  // Activity-level component with no providers of its own. Its inject methods copy singleton
  // instances into activity fields, most through the 21 PbpBaseActivity members, and it creates
  // the ViewModelCBuilder and FragmentCBuilder that carry this component's ancestors further down.
  private static final class ActivityCImpl extends QuaviViaApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    /**
     * Stores the two ancestors for use by the inject methods and child builders.
     */
    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Entry points forward to private helpers ending in 2; the helpers return the instance, which
     * these void methods ignore.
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

    /**
     * NotificationsActivity receives the PbpBaseActivity members only, like the other settings
     * screens.
     */
    @Override
    public void injectNotificationsActivity(NotificationsActivity notificationsActivity) {
      injectNotificationsActivity2(notificationsActivity);
    }

    /**
     * Order matches the other base-activity helpers. When the application was injected first,
     * every read here except deepLinkReaderProvider (id 55) returns an object already built; the
     * two dispatchers come from module factories on each call.
     */
    private NotificationsActivity injectNotificationsActivity2(NotificationsActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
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
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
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

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds a new key set and a new ViewModelCBuilder on every call; the keys list the 51 view
      // models this activity may request, and the builder carries this activity's ancestors into
      // any view model component made from it.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
          new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    public Set<String> getViewModelKeys() {
      // Presized for 51 keys listed in the same order as ids 0 to 50 in ViewModelCImpl; it must
      // stay in step with the 51 entries in getHiltViewModelMap.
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

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Hands this activity component to the fragment builder, so fragments reach view model keys
      // and singletons through it.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * The 21 base members are set in the same order by every base-activity helper here. The
     * location provider comes from locationProvider2, so it is the single cached LocationProvider.
     */
    private AboutActivity injectAboutActivity2(AboutActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCacheService(instance, singletonCImpl.cacheServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectConsentService(instance, singletonCImpl.consentServiceProvider.get());
      // The geo-locations and image members get the caching wrappers (ids 46 and 20), as the
      // holder does.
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
      // The main and IO dispatchers are the only base members not cached by this component; each
      // injection fetches them again from their module factories.
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    private AccountManagementActivity injectAccountManagementActivity2(
        AccountManagementActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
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
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    private AccountSettingsActivity injectAccountSettingsActivity2(
        AccountSettingsActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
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
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    private AuthorizationActivity injectAuthorizationActivity2(AuthorizationActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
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
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    private DeleteAccountActivity injectDeleteAccountActivity2(DeleteAccountActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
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
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    /**
     * Gets the 21 base members and then UserAccountRepository, the same repository instance
     * UserAccountService and NewProfileService were constructed with.
     */
    private LoginActivity injectLoginActivity2(LoginActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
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
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      LoginActivity_MembersInjector.injectUserAccountRepository(instance, singletonCImpl.userAccountRepositoryProvider.get());
      return instance;
    }

    /**
     * Receives only the base members, in the standard order.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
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
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    private NfcLauncherActivity injectNfcLauncherActivity2(NfcLauncherActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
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
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    /**
     * Injects the base class itself with the same 21 members its subclasses get.
     */
    private PbpBaseActivity injectPbpBaseActivity2(PbpBaseActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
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
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    private PbpSocialLoginActivity injectPbpSocialLoginActivity2(PbpSocialLoginActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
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
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    private OffStreetParkingActivity injectOffStreetParkingActivity2(OffStreetParkingActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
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
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    /**
     * Base members first, then three ParkingSessionsActivity members, which are therefore the last
     * fields assigned.
     */
    private ParkingSessionsActivity injectParkingSessionsActivity2(ParkingSessionsActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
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
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      ParkingSessionsActivity_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      // The inspector provider and experimentation service are the cached instances (ids 5 and
      // 54); the inspector is also wired into NetworkSetup.
      ParkingSessionsActivity_MembersInjector.injectHttpInspectorProvider(instance, singletonCImpl.httpInspectorProvider.get());
      ParkingSessionsActivity_MembersInjector.injectExperimentationService(instance, singletonCImpl.experimentationServiceProvider.get());
      return instance;
    }

    private PersonalInfoActivity injectPersonalInfoActivity2(PersonalInfoActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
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
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    private RegistrationActivity injectRegistrationActivity2(RegistrationActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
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
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    /**
     * Gets only two members and none of the base members, so it receives neither NetworkSetup nor
     * any dispatcher.
     */
    private SplashActivity injectSplashActivity2(SplashActivity instance) {
      SplashActivity_MembersInjector.injectUserDefaultsRepository(instance, singletonCImpl.appUserDefaultsRepositoryProvider.get());
      SplashActivity_MembersInjector.injectConsentsService(instance, singletonCImpl.consentServiceProvider.get());
      return instance;
    }

    private UserDataActivity injectUserDataActivity2(UserDataActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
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
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    private BusinessItemsActivity injectBusinessItemsActivity2(BusinessItemsActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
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
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    private ChooseDurationActivity injectChooseDurationActivity2(ChooseDurationActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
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
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    private ConsentDetailsActivity injectConsentDetailsActivity2(ConsentDetailsActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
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
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    private DiscountsOffersActivity injectDiscountsOffersActivity2(DiscountsOffersActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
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
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    private DiscountsOffersDetailsActivity injectDiscountsOffersDetailsActivity2(DiscountsOffersDetailsActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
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
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    private ParkingNotificationsActivity injectParkingNotificationsActivity2(ParkingNotificationsActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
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
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    /**
     * Gets five members and no base members; the user repository member is filled with the
     * defaults repository.
     */
    private CvpFlutterActivity injectCvpFlutterActivity2(CvpFlutterActivity instance) {
      CvpFlutterActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      CvpFlutterActivity_MembersInjector.injectIdentityService(instance, singletonCImpl.identityServiceProvider.get());
      CvpFlutterActivity_MembersInjector.injectLocationService(instance, singletonCImpl.locationServiceProvider.get());
      CvpFlutterActivity_MembersInjector.injectUserAccountService(instance, singletonCImpl.userAccountServiceProvider.get());
      CvpFlutterActivity_MembersInjector.injectUserRepository(instance, singletonCImpl.appUserDefaultsRepositoryProvider.get());
      return instance;
    }

    private EmailVerificationActivity injectEmailVerificationActivity2(
        EmailVerificationActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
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
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    private ParkingPaymentActivity injectParkingPaymentActivity2(ParkingPaymentActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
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
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      // The database may already exist from ServiceDependenciesHolder, so this read returns that
      // same object.
      ParkingPaymentActivity_MembersInjector.injectDatabase(instance, singletonCImpl.databaseProvider.get());
      return instance;
    }

    private ParkingConfirmationActivity injectParkingConfirmationActivity2(
        ParkingConfirmationActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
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
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    private MobileNetworkOperatorsActivity injectMobileNetworkOperatorsActivity2(
        MobileNetworkOperatorsActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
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
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    private ConfirmParkingDetailsActivity injectConfirmParkingDetailsActivity2(
        ConfirmParkingDetailsActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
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
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    private PromotionsAndPrivacyActivity injectPromotionsAndPrivacyActivity2(
        PromotionsAndPrivacyActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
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
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    private ForgotPasswordActivity injectForgotPasswordActivity2(ForgotPasswordActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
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
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    private ResetPasswordActivity injectResetPasswordActivity2(ResetPasswordActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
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
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    private PhoneNumberVerificationActivity injectPhoneNumberVerificationActivity2(
        PhoneNumberVerificationActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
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
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    private PayOnExitActivity injectPayOnExitActivity2(PayOnExitActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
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
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    /**
     * Receives only base members; PremierBaysService reaches the app only through
     * ServiceDependenciesHolder in this file.
     */
    private PremierBaysActivity injectPremierBaysActivity2(PremierBaysActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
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
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    /**
     * Bodiless entry points: injecting these four activities sets nothing.
     */
    @Override
    public void injectOnboardingActivity(OnboardingActivity onboardingActivity) {
    }

    @Override
    public void injectPbpModalContainerActivity(PbpModalContainerActivity pbpModalContainerActivity) {
    }

    @Override
    public void injectLandingWebViewActivity(LandingWebViewActivity landingWebViewActivity) {
    }

    @Override
    public void injectVerifyPhoneNumberActivity(VerifyPhoneNumberActivity verifyPhoneNumberActivity) {
    }
  }

  // Made by ActivityRetainedCImpl.activityComponentBuilder; the activity must be supplied before
  // build.
  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Null fails immediately with a NullPointerException.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public QuaviViaApplication_HiltComponents.ActivityC build() {
      // Throws IllegalStateException when activity was never set; otherwise builds a new activity
      // component over the same retained and singleton parents.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }
}
