/*
 * Sends app metrics to AppsFlyer through an AppsFlyerLib instance fetched once in the constructor.
 * Construction stores the context and activity, then passes the activity to sendDeepLinkData when
 * both are present. Each sendAnalytics call maps one MetricsEventEnum value to an AppsFlyer event
 * name and a content-type category. It writes the category, plus an optional customer id, into the
 * caller's map and calls trackEvent with the stored context. Enum values with no case in the
 * switch send nothing.
 */
package com.quavivia.paybyphoneparking.appservices.ports;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.quavivia.paybyphoneparking.app.ui.activities.PbpBaseActivity;
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerAnalyticsPort implements IAnalyticsPort {
  /**
   * Passed to every trackEvent call. When it is null the constructor skips deep-link setup, but
   * sendAnalytics still passes it through unchecked.
   */
  private Context appContext;
  /**
   * Read only once, by setupAppsFlyerIntegration, as the argument to sendDeepLinkData.
   */
  private PbpBaseActivity activity;
  /**
   * Fetched once in the constructor and reused for the deep-link call and for every event.
   */
  private AppsFlyerLib appsFlyerLibInstance;

  //region Public methods

  /**
   * Create a new Instance of the {@link AppsFlyerAnalyticsPort} object.
   *
   * @param appContext the application context
   * @param activity the current activity associated with the analytics object
   */
  public AppsFlyerAnalyticsPort(Context appContext, PbpBaseActivity activity) {
    this.appContext = appContext;
    this.activity = activity;
    this.appsFlyerLibInstance = AppsFlyerLib.getInstance();
    // Must run after the library instance is assigned, because setup calls sendDeepLinkData on it.
    setupAppsFlyerIntegration();
  }

  /**
   * Sends Analytic information to the registered analytics endpoint.
   *
   * @param userIdentifier     An optional value to identify the user for analytic information
   * @param isFirstTimeUser    A flag value to identify this event as being associated with a
   *                           first time user
   * @param metricsEvent       A {@link MetricsEventEnum} value for the information that should be
   *                           sent as analytics
   * @param customEventData    An optional map of values that should be associated with the analytics
   *                           event
   */
  @Override
  public void sendAnalytics(String userIdentifier, boolean isFirstTimeUser, MetricsEventEnum metricsEvent,
                            Map<String, Object> customEventData) {
    // A null map is replaced so the puts below have a target. A non-null map is written to
    // directly, so the caller's map gains the af_ keys, and an unmodifiable map would make put
    // throw.
    if (customEventData == null) {
      customEventData = new HashMap<>();
    }

    // The customer id is added only when one is supplied. A null id leaves any af_customer_user_id
    // already in the map untouched.
    if (userIdentifier != null) {
      customEventData.put("af_customer_user_id", userIdentifier);
    }

    // Each case sets af_content_type to the event's category and sends one named event. A null
    // metricsEvent throws NullPointerException at the switch. For example,
    // MetricsEvent_Payment_Success with id "u1" and no map sends "payment_success" carrying
    // af_customer_user_id=u1 and af_content_type=Payment.
    switch (metricsEvent) {
      case MetricsEvent_Payment_Success: {
        String content_type = "Payment";
        customEventData.put("af_content_type", content_type);
        // Event names are sent exactly as written. The first three cases use lower-case names and
        // later ones use mixed case, so changing the case changes the event string AppsFlyer
        // receives.
        appsFlyerLibInstance.trackEvent(appContext, "payment_success", customEventData);
        break;
      }
      case MetricsEvent_Account_AddVehicle: {
        String content_type = "Account";
        customEventData.put("af_content_type", content_type);
        appsFlyerLibInstance.trackEvent(appContext, "account_addvehicle", customEventData);
        break;
      }
      // A card-added success is sent as account_addcc under the Account category.
      case MetricsEvent_AccountManagement_NewCardAddedSuccess: {
        String content_type = "Account";
        customEventData.put("af_content_type", content_type);
        appsFlyerLibInstance.trackEvent(appContext, "account_addcc", customEventData);
        break;
      }
      // App_Launched and App_FirstOpen share the Application category and differ only by event
      // name.
      case MetricsEvent_App_Launched:
      {
          String content_type = "Application";
          customEventData.put("af_content_type", content_type);
          appsFlyerLibInstance.trackEvent(appContext, "App_Launched", customEventData);
          break;
    }
      case MetricsEvent_App_FirstOpen:
      {
        String content_type = "Application";
        customEventData.put("af_content_type", content_type);
        appsFlyerLibInstance.trackEvent(appContext, "App_FirstOpen", customEventData);
        break;
      }
      // Account creation, completion, location and card-scan events all report the Account
      // category, so only the event name tells them apart.
      case MetricsEvent_Account_Created:
      {
        String content_type = "Account";
        customEventData.put("af_content_type", content_type);
        appsFlyerLibInstance.trackEvent(appContext, "Account_Created", customEventData);
        break;
      }
      case MetricsEvent_Account_Complete:
      {
        String content_type = "Account";
        customEventData.put("af_content_type", content_type);
        appsFlyerLibInstance.trackEvent(appContext, "Account_Complete", customEventData);
        break;
      }
      case MetricsEvent_Account_LocationService_Enabled:
      {
        String content_type = "Account";
        customEventData.put("af_content_type", content_type);
        appsFlyerLibInstance.trackEvent(appContext, "LocationService_Enabled", customEventData);
        break;
      }
      // Scan-card tap and success keep the AccountManagement prefix in their event names while the
      // category stays Account.
      case MetricsEvent_AccountManagement_ScanCardTapped:
      {
        String content_type = "Account";
        customEventData.put("af_content_type", content_type);
        appsFlyerLibInstance.trackEvent(appContext, "AccountManagement_ScanCardTapped", customEventData);
        break;
      }
      case MetricsEvent_AccountManagement_ScanCardSuccess:
      {
        String content_type = "Account";
        customEventData.put("af_content_type", content_type);
        appsFlyerLibInstance.trackEvent(appContext, "AccountManagement_ScanCardSuccess", customEventData);
        break;
      }
      case MetricsEvent_Login_Completed:
      {
        String content_type = "Login";
        customEventData.put("af_content_type", content_type);
        appsFlyerLibInstance.trackEvent(appContext, "Login_Completed", customEventData);
        break;
      }
      case MetricsEvent_Flow_Registration_Completed:
      {
        String content_type = "Registration";
        customEventData.put("af_content_type", content_type);
        appsFlyerLibInstance.trackEvent(appContext, "Registration_Completed", customEventData);
        break;
      }
      // Sent as NewParking_ParkingSession_Started with category NewParking, not under the Flow
      // wording of the enum value.
      case MetricsEvent_Flow_ParkingSession_Started:
      {
        String content_type = "NewParking";
        customEventData.put("af_content_type", content_type);
        appsFlyerLibInstance.trackEvent(appContext, "NewParking_ParkingSession_Started", customEventData);
        break;
      }
      // Google Pay payments use the generic Payment category, and the card network appears only as
      // an event-name suffix.
      case MetricsEvent_Payment_Success_GooglePay:
      {
        String content_type = "Payment";
        customEventData.put("af_content_type", content_type);
        appsFlyerLibInstance.trackEvent(appContext, "Payment_Success_GooglePay", customEventData);
        break;
      }
      case MetricsEvent_Payment_Success_GooglePay_AmericanExpress:
      {
        String content_type = "Payment";
        customEventData.put("af_content_type", content_type);
        appsFlyerLibInstance.trackEvent(appContext, "Payment_Success_GooglePay_AmericanExpress", customEventData);
        break;
      }
      case MetricsEvent_Payment_Success_GooglePay_Discover:
      {
        String content_type = "Payment";
        customEventData.put("af_content_type", content_type);
        appsFlyerLibInstance.trackEvent(appContext, "Payment_Success_GooglePay_Discover", customEventData);
        break;
      }
      case MetricsEvent_Payment_Success_GooglePay_Mastercard:
      {
        String content_type = "Payment";
        customEventData.put("af_content_type", content_type);
        appsFlyerLibInstance.trackEvent(appContext, "Payment_Success_GooglePay_Mastercard", customEventData);
        break;
      }
      case MetricsEvent_Payment_Success_GooglePay_Visa:
      {
        String content_type = "Payment";
        customEventData.put("af_content_type", content_type);
        appsFlyerLibInstance.trackEvent(appContext, "Payment_Success_GooglePay_Visa", customEventData);
        break;
      }
      // This is the only FPS case whose event name lacks the FPS_Summary_Pay_Successful prefix.
      case MetricsEvent_FPS_PaymentSuccessful:
      {
        String content_type = "FPS";
        customEventData.put("af_content_type", content_type);
        appsFlyerLibInstance.trackEvent(appContext, "FPS_PaymentSuccessful", customEventData);
        break;
      }
      // Each stacked pair sends the standard and the Reduced variant under one event name, so
      // AppsFlyer gets no event-name distinction between them.
      case MetricsEvent_FPS_PaymentSuccessful_CreditCard:
      case MetricsEvent_FPS_PaymentSuccessful_Reduced_CreditCard: {
        String content_type = "FPS";
        customEventData.put("af_content_type", content_type);
        appsFlyerLibInstance.trackEvent(appContext, "FPS_Summary_Pay_Successful_CC", customEventData);
        break;
      }
      // AndroidPay enum values are reported with GooglePay in the event name.
      case MetricsEvent_FPS_PaymentSuccessful_AndroidPay:
      case MetricsEvent_FPS_PaymentSuccessful_Reduced_AndroidPay: {
        String content_type = "FPS";
        customEventData.put("af_content_type", content_type);
        appsFlyerLibInstance.trackEvent(appContext, "FPS_Summary_Pay_Successful_GooglePay", customEventData);
        break;
      }
      // For FPS card payments the network follows _CC_. For example, both Visa and Reduced_Visa
      // send FPS_Summary_Pay_Successful_CC_Visa.
      case MetricsEvent_FPS_PaymentSuccessful_AmericanExpress:
      case MetricsEvent_FPS_PaymentSuccessful_Reduced_AmericanExpress:
      {
        String content_type = "FPS";
        customEventData.put("af_content_type", content_type);
        appsFlyerLibInstance.trackEvent(appContext, "FPS_Summary_Pay_Successful_CC_AmericanExpress", customEventData);
        break;
      }
      case MetricsEvent_FPS_PaymentSuccessful_Discover:
      case MetricsEvent_FPS_PaymentSuccessful_Reduced_Discover:
      {
        String content_type = "FPS";
        customEventData.put("af_content_type", content_type);
        appsFlyerLibInstance.trackEvent(appContext, "FPS_Summary_Pay_Successful_CC_Discover", customEventData);
        break;
      }
      case MetricsEvent_FPS_PaymentSuccessful_Mastercard:
      case MetricsEvent_FPS_PaymentSuccessful_Reduced_Mastercard:
      {
        String content_type = "FPS";
        customEventData.put("af_content_type", content_type);
        appsFlyerLibInstance.trackEvent(appContext, "FPS_Summary_Pay_Successful_CC_Mastercard", customEventData);
        break;
      }
      case MetricsEvent_FPS_PaymentSuccessful_Visa:
      case MetricsEvent_FPS_PaymentSuccessful_Reduced_Visa:
      {
        String content_type = "FPS";
        customEventData.put("af_content_type", content_type);
        appsFlyerLibInstance.trackEvent(appContext, "FPS_Summary_Pay_Successful_CC_Visa", customEventData);
        break;
      }
      // Google Pay with a card network follows the same pairing, with names ending in _GooglePay_
      // and the network.
      case MetricsEvent_FPS_PaymentSuccessful_AndroidPay_AmericanExpress:
      case MetricsEvent_FPS_PaymentSuccessful_Reduced_AndroidPay_AmericanExpress:
      {
        String content_type = "FPS";
        customEventData.put("af_content_type", content_type);
        appsFlyerLibInstance.trackEvent(appContext, "FPS_Summary_Pay_Successful_GooglePay_AmericanExpress", customEventData);
        break;
      }
      case MetricsEvent_FPS_PaymentSuccessful_AndroidPay_Discover:
      case MetricsEvent_FPS_PaymentSuccessful_Reduced_AndroidPay_Discover:
      {
        String content_type = "FPS";
        customEventData.put("af_content_type", content_type);
        appsFlyerLibInstance.trackEvent(appContext, "FPS_Summary_Pay_Successful_GooglePay_Discover", customEventData);
        break;
      }
      case MetricsEvent_FPS_PaymentSuccessful_AndroidPay_Mastercard:
      case MetricsEvent_FPS_PaymentSuccessful_Reduced_AndroidPay_Mastercard:
      {
        String content_type = "FPS";
        customEventData.put("af_content_type", content_type);
        appsFlyerLibInstance.trackEvent(appContext, "FPS_Summary_Pay_Successful_GooglePay_Mastercard", customEventData);
        break;
      }
      case MetricsEvent_FPS_PaymentSuccessful_AndroidPay_Visa:
      case MetricsEvent_FPS_PaymentSuccessful_Reduced_AndroidPay_Visa:
      {
        String content_type = "FPS";
        customEventData.put("af_content_type", content_type);
        appsFlyerLibInstance.trackEvent(appContext, "FPS_Summary_Pay_Successful_GooglePay_Visa", customEventData);
        break;
      }
      // The remaining cases each carry their own category: OffStreet, ScreenView or Notification.
      case MetricsEvent_OffStreet_EnteredOffStreetSection:
      {
        String content_type = "OffStreet";
        customEventData.put("af_content_type", content_type);
        appsFlyerLibInstance.trackEvent(appContext, "OffStreet_EnteredOffStreetSection", customEventData);
        break;
      }
      case MetricsEvent_ScreenView_LandingPage:
      {
        String content_type = "ScreenView";
        customEventData.put("af_content_type", content_type);
        appsFlyerLibInstance.trackEvent(appContext, "ScreenView_LandingPage", customEventData);
        break;
      }
      // Both notification events share the Notification category, and click and payment differ
      // only by name.
      case MetricsEvent_Notification_ExtendParking_Click:
      {
        String content_type = "Notification";
        customEventData.put("af_content_type", content_type);
        appsFlyerLibInstance.trackEvent(appContext, "Notification_ExtendParking_Click", customEventData);
        break;
      }
      case MetricsEvent_Notification_ExtendParking_Payment:
      {
        String content_type = "Notification";
        customEventData.put("af_content_type", content_type);
        appsFlyerLibInstance.trackEvent(appContext, "Notification_ExtendParking_Payment", customEventData);
        break;
      }
    }
  }

  //endregion

  //region Helper methods

  /**
   * Does the initial setup required to support AppsFlyer integration.
   */
  private void setupAppsFlyerIntegration() {
    // Without a context no setup happens, even when an activity was given.
    if (this.appContext == null) {
      return;
    }

    // Deep-link data is sent only when an activity was supplied. With a context but no activity,
    // setup does nothing.
    if (this.activity != null) {
      this.appsFlyerLibInstance.sendDeepLinkData(this.activity);
    }
  }

  //endregion
}
