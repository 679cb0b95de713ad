package com.quavivia.paybyphoneparking.app.ui.application;

import android.app.Activity;
import com.quavivia.parking.appservices.di.modules.CoroutineDispatchersModule_ProvidesIoDispatcherFactory;
import com.quavivia.parking.appservices.di.modules.CoroutineDispatchersModule_ProvidesMainDispatcherFactory;
import com.quavivia.paybyphoneparking.app.ui.activities.LandingWebViewActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.OnboardingActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.PbpBaseActivity_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.activities.PbpModalContainerActivity;
import com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitActivity;
import com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification.PhoneNumberVerificationActivity;
import com.quavivia.paybyphoneparking.app.ui.features.reset_password.ForgotPasswordActivity;
import com.quavivia.paybyphoneparking.app.ui.features.reset_password.ResetPasswordActivity;
import com.quavivia.paybyphoneparking.app.ui.features.reset_password.VerifyPhoneNumberActivity;
import com.quavivia.paybyphoneparking.app.ui.premierbays.sessions.PremierBaysActivity;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Top-level holder for the application's singleton component and the nested per-activity component
 * and builder shown here.
 */
public final class DaggerQuaviViaApplication_HiltComponents_SingletonC {
  /**
   * Per-activity component. Every dependency it hands out is read through singletonCImpl, so all
   * activities share the providers held by the singleton component.
   */
  private static final class ActivityCImpl extends QuaviViaApplication_HiltComponents.ActivityC {
    /**
     * Source of every provider used below. It is final, so one activity component always reads
     * from the same singleton component.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * Fills the base-activity fields of a ForgotPasswordActivity and returns the same instance it
     * was given. Every field is set before the method returns, so code that runs on the activity
     * after injection can read any of them. Nineteen values come from providers on singletonCImpl
     * and two come from the dispatcher module. Whether a provider returns a shared or a new object
     * depends on its own binding, not on this method.
     */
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
      // The two coroutine dispatchers come from static factory calls, not from singletonCImpl
      // providers. Each call asks the module for its dispatcher afresh, so these two values do not
      // pass through any provider held by the singleton component.
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    /**
     * Uses the same twenty-one calls as injectForgotPasswordActivity2, applied to a
     * ResetPasswordActivity. If a field is added to or removed from the base activity, this list
     * must change together with the other four copies. Otherwise one screen is left with an unset
     * field.
     */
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

    /**
     * Uses the same base-activity field list as the other inject methods, applied to a
     * PhoneNumberVerificationActivity. Only the parameter type differs.
     */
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

    /**
     * Uses the same base-activity field list, applied to a PayOnExitActivity. The instance passed
     * in is returned, so callers may chain on it.
     */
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
     * Uses the same base-activity field list, applied to a PremierBaysActivity. The calls run in
     * the listed order and each provider is asked once per injection.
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
     * This override does nothing. An OnboardingActivity passed here gets no field values from this
     * component, so any field it expects to be injected keeps its prior value.
     */
    @Override
    public void injectOnboardingActivity(OnboardingActivity onboardingActivity) {
    }

    /**
     * This override is empty. A PbpModalContainerActivity receives nothing from this component.
     */
    @Override
    public void injectPbpModalContainerActivity(PbpModalContainerActivity pbpModalContainerActivity) {
    }

    /**
     * This override is empty. A LandingWebViewActivity receives nothing from this component.
     */
    @Override
    public void injectLandingWebViewActivity(LandingWebViewActivity landingWebViewActivity) {
    }

    /**
     * This override is empty. VerifyPhoneNumberActivity receives none of the base-activity fields,
     * unlike the reset-password screens in this component.
     */
    @Override
    public void injectVerifyPhoneNumberActivity(VerifyPhoneNumberActivity verifyPhoneNumberActivity) {
    }
  }

  /**
   * Builds one ActivityCImpl for one activity. The singleton and retained components are fixed at
   * construction, and only the activity is supplied later.
   */
  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * This field stays null until activity(...) is called. It is not final, so a later call
     * replaces the earlier activity before build().
     */
    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Returns this so the setter can be chained directly into build().
     */
    @Override
    public ActivityCBuilder activity(Activity activity) {
      // A null activity is rejected here with a NullPointerException, so the field only ever holds
      // a non-null value. The check in build() then only catches the case where this setter was
      // never called.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public QuaviViaApplication_HiltComponents.ActivityC build() {
      // build() refuses to run until activity(...) has been called; Dagger's
      // checkBuilderRequirement throws an IllegalStateException naming Activity.class when the
      // field is still null. The builder therefore cannot hand out a component that has no
      // activity bound.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

}
