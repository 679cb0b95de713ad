/*
 * Turns the app's metrics events into Google Analytics event hits and sends them, and also sends
 * plain screen-view hits. The constructor sets up the app-level Google Analytics tracker and wraps
 * it once; every later call sends through that one wrapped tracker. sendAnalytics maps each
 * MetricsEventEnum value to a fixed category and action string. A few cases add a label or a
 * numeric value read from the optional parameter map. It then adds a guest flag to the built map,
 * sets the user id on the tracker when one is given, and sends the hit. The "&uid" value set on
 * the tracker is the one piece of state these paths share; it can be written by the placeholder
 * case or by a real user id.
 */
package com.quavivia.paybyphoneparking.appservices.ports;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum;
import com.quavivia.paybyphoneparking.appservices.utilities.AnalyticsTrackers;
import com.urbanairship.extension.analytics.GoogleAnalyticsTracker;

import java.util.Map;

/**
 * Implements IAnalyticsPort over one wrapped Google Analytics tracker. Callers must construct the
 * port before calling either send method, because both use the tracker built in the constructor.
 */
public final class GoogleAnalyticsPort implements IAnalyticsPort {

    /**
     * Set once in the constructor and never replaced. Both send methods and the user-id writes go
     * through this wrapper, so everything the port sends uses the same configured tracker.
     */
    final private GoogleAnalyticsTracker analyticsTracker;

    /**
     * Builds the port from the client context. Setup order matters here: the tracker helper is
     * initialised, the app tracker is fetched from it, that tracker is configured, and only then
     * is it wrapped.
     */
    public GoogleAnalyticsPort(final IClientContext clientContext){
        // Runs before AnalyticsTrackers.getInstance() below, so the helper has been given the app
        // context before any tracker is asked for.
        AnalyticsTrackers.initialize(clientContext.getClientContext());

        // default to app tracker
        Tracker gaTracker = AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);

        // enable advertising ID collection
        gaTracker.enableAdvertisingIdCollection(true);

        // enable automatic activity tracking
        gaTracker.enableAutoActivityTracking(true);

        // enable SSL
        gaTracker.setUseSecure(true);

        // enable exception reporting
        gaTracker.enableExceptionReporting(true);

        // The wrapper gets the raw Tracker only after advertising-id collection, auto activity
        // tracking, secure transport and exception reporting have all been switched on. It
        // therefore wraps a tracker that is already fully configured.
        analyticsTracker = new GoogleAnalyticsTracker(gaTracker);
    }

    /**
     * Sends one event hit per call, or nothing at all when the event has no case below. The switch
     * fills googleEvent with a built hit map. The shared tail then adds the guest flag and the
     * user id. The userId and eventParams arguments may be null; event may not.
     */
    @Override
    public final void sendAnalytics(@Nullable String userId, boolean isGuest, @NonNull final MetricsEventEnum event, @Nullable final Map<String, Object> eventParams) {
        // Stays null unless a case assigns it. The null check after the switch relies on this to
        // skip sending for unmapped events.
        Map<String, String> googleEvent = null;
        // A null event would throw NullPointerException here, since switching on an enum reads its
        // ordinal. Any constant without a case leaves googleEvent null and is silently dropped.
        switch(event){
            // Even the unspecified event is reported, under category "Application" with action
            // "Unspecified". It is not treated as a no-op.
            case MetricsEvent_Unspecified:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("Application")
                        .setAction("Unspecified")
                        .build();
                break;
            // The app-lifecycle and image-source cases below all use category "Application". Their
            // action is the enum constant's suffix, for example MetricsEvent_App_Launched becomes
            // "App_Launched".
            case MetricsEvent_App_Launched:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("Application")
                        .setAction("App_Launched")
                        .build();
                break;
            case MetricsEvent_App_FirstOpen:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("Application")
                        .setAction("App_FirstOpen")
                        .build();
                break;
            // These three cases differ only by where the images came from (cache, network or
            // default), so the source can be read from the action string alone.
            case MetricsEvent_App_Geopics_Served_From_Cache:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("Application")
                        .setAction("App_Geopics_Served_From_Cache")
                        .build();
                break;
            case MetricsEvent_App_Geopics_Served_From_Network:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("Application")
                        .setAction("App_Geopics_Served_From_Network")
                        .build();
                break;
            case MetricsEvent_App_Geopics_Served_From_Default:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("Application")
                        .setAction("App_Geopics_Served_From_Default")
                        .build();
                break;
            // The action here is "User_Exited_Without_RegOrLogin", without the "App_" prefix the
            // neighbouring Application actions use.
            case MetricsEvent_App_User_Exited_Without_RegOrLogin:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("Application")
                        .setAction("User_Exited_Without_RegOrLogin")
                        .build();
                // Puts a fixed placeholder into "&uid" on the tracker, not into this hit's map. If
                // userId is non-null, the tail of the method replaces it with the real id right
                // before sending. For example, with userId "42" the hit goes out with "&uid" set
                // to "42"; with a null userId the placeholder stays.
                analyticsTracker.set("&uid", "USER_NEVER_REGISTERS");
                break;
            // The three login steps share category "Login". Their actions are the button click,
            // the credential submit and completion.
            case MetricsEvent_Login_SignInButton_Clicked:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("Login")
                        .setAction("Login_SignInButtonClicked")
                        .build();
                break;
            case MetricsEvent_Login_SubmitCredentials_Clicked:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("Login")
                        .setAction("Login_SubmitCredentials_Clicked")
                        .build();
                break;
            case MetricsEvent_Login_Completed:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("Login")
                        .setAction("Login_Completed")
                        .build();
                break;
            // Registration start and completion use category "Registration".
            case MetricsEvent_Flow_Registration_Started:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("Registration")
                        .setAction("Registration_Started")
                        .build();
                break;
            // Although the constant is an Account event, it is reported under category
            // "Registration" with action "Registration_AddVehicle_Completed".
            case MetricsEvent_Account_AddVehicle:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("Registration")
                        .setAction("Registration_AddVehicle_Completed")
                        .build();
                break;
            // The only case with a fixed label and value. It sends label "Registration_Completed"
            // and value 1, so each completion adds one to the event value total.
            case MetricsEvent_Flow_Registration_Completed:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("Registration")
                        .setAction("Registration_Completed")
                        .setLabel("Registration_Completed")
                        .setValue(1)
                        .build();
                break;
            // The new-parking flow cases, from here through
            // MetricsEvent_Flow_StartParking_WithParkUntil, all use category "NewParking". Each
            // action is "NewParking_" plus the enum name after "MetricsEvent_Flow_".
            case MetricsEvent_Flow_Choose_Location_From_Search:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("NewParking")
                        .setAction("NewParking_Choose_Location_From_Search")
                        .build();
                break;
            case MetricsEvent_Flow_Choose_Location_From_History:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("NewParking")
                        .setAction("NewParking_Choose_Location_From_History")
                        .build();
                break;
            case MetricsEvent_Flow_Choose_Location_With_Stall:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("NewParking")
                        .setAction("NewParking_Choose_Location_With_Stall")
                        .build();
                break;
            case MetricsEvent_Flow_No_Parking_Allowed_Location:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("NewParking")
                        .setAction("NewParking_No_Parking_Allowed_Location")
                        .build();
                break;
            case MetricsEvent_Flow_Choose_Location_Completed:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("NewParking")
                        .setAction("NewParking_Choose_Location_Completed")
                        .build();
                break;
            case MetricsEvent_Flow_Choose_Duration_Completed:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("NewParking")
                        .setAction("NewParking_Choose_Duration_Completed")
                        .build();
                break;
            // The duration choice is split into two actions, one for picking a length and one for
            // picking an end time. The StartParking cases below repeat that split when the session
            // actually starts.
            case MetricsEvent_Flow_Choose_Duration_SelectDuration:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("NewParking")
                        .setAction("NewParking_Choose_Duration_SelectDuration")
                        .build();
                break;
            case MetricsEvent_Flow_Choose_Duration_SelectParkUntil:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("NewParking")
                        .setAction("NewParking_Choose_Duration_SelectParkUntil")
                        .build();
                break;
            // Fired when the app goes to the background before parking is confirmed, which lets
            // these hits be compared with NewParking_Payment_Completed.
            case MetricsEvent_Flow_Backgrounded_Without_Confirm_Parking:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("NewParking")
                        .setAction("NewParking_Backgrounded_Without_Confirm_Parking")
                        .build();
                break;
            case MetricsEvent_Flow_Payment_Completed:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("NewParking")
                        .setAction("NewParking_Payment_Completed")
                        .build();
                break;
            case MetricsEvent_Flow_ParkingSession_Started:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("NewParking")
                        .setAction("NewParking_ParkingSession_Started")
                        .build();
                break;
            case MetricsEvent_Flow_StartParking_WithDuration:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("NewParking")
                        .setAction("NewParking_StartParking_WithDuration")
                        .build();
                break;
            case MetricsEvent_Flow_StartParking_WithParkUntil:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("NewParking")
                        .setAction("NewParking_StartParking_WithParkUntil")
                        .build();
                break;
            // The extend-parking cases, down to MetricsEvent_ExtendFlow_Parking_WithParkUntil, use
            // category "ExtendParking". Each action is "ExtendParking_" plus the part of the enum
            // name after "MetricsEvent_ExtendFlow_".
            case MetricsEvent_ExtendFlow_Initiated_From_ActiveSession:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("ExtendParking")
                        .setAction("ExtendParking_Initiated_From_ActiveSession")
                        .build();
                break;
            // The two Initiated cases record where the extension started: from the active session
            // or from the already-parked state.
            case MetricsEvent_ExtendFlow_Initiated_From_AlreadyParked:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("ExtendParking")
                        .setAction("ExtendParking_Initiated_From_AlreadyParked")
                        .build();
                break;
            case MetricsEvent_ExtendFlow_Duration_Completed:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("ExtendParking")
                        .setAction("ExtendParking_Duration_Completed")
                        .build();
                break;
            // Sent when an extension is refused because the session has already expired. No label
            // or parameters are attached.
            case MetricsEvent_ExtendFlow_Cannot_Extend_Session_Expired:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("ExtendParking")
                        .setAction("ExtendParking_Cannot_Extend_Session_Expired")
                        .build();
                break;
            case MetricsEvent_ExtendFlow_Backgrounded_Without_Confirm_Parking:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("ExtendParking")
                        .setAction("ExtendParking_Backgrounded_Without_Confirm_Parking")
                        .build();
                break;
            case MetricsEvent_ExtendFlow_Payment_Completed:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("ExtendParking")
                        .setAction("ExtendParking_Payment_Completed")
                        .build();
                break;
            case MetricsEvent_ExtendFlow_ParkingSession_Extended:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("ExtendParking")
                        .setAction("ExtendParking_ParkingSession_Extended")
                        .build();
                break;
            case MetricsEvent_ExtendFlow_Parking_WithDuration:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("ExtendParking")
                        .setAction("ExtendParking_Parking_WithDuration")
                        .build();
                break;
            case MetricsEvent_ExtendFlow_Parking_WithParkUntil:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("ExtendParking")
                        .setAction("ExtendParking_Parking_WithParkUntil")
                        .build();
                break;
            // The stop-parking cases use category "StopParking". Their actions are the button
            // click, the confirmation and the stopped session.
            case MetricsEvent_StopFlow_Button_Clicked:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("StopParking")
                        .setAction("StopParking_Button_Clicked")
                        .build();
                break;
            case MetricsEvent_StopFlow_Confirmed:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("StopParking")
                        .setAction("StopParking_Confirmed")
                        .build();
                break;
            case MetricsEvent_StopFlow_ParkingSession_Stopped:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("StopParking")
                        .setAction("StopParking_ParkingSession_Stopped")
                        .build();
                break;
            // These two constants carry the Flow prefix but are reported under category
            // "Notification". Their actions are prefixed "Notification_".
            case MetricsEvent_Flow_Complete_Payment_From_Notification:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("Notification")
                        .setAction("Notification_Complete_Payment_From_Notification")
                        .build();
                break;
            case MetricsEvent_Flow_Ignore_Payment_From_Notification:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("Notification")
                        .setAction("Notification_Ignore_Payment_From_Notification")
                        .build();
                break;
            // The card-management cases down to CardReplacedFail use category "AccountManagement".
            // Each action is "AccountManagement_" plus the enum suffix, with separate Success and
            // Fail actions for adding and replacing a card.
            case MetricsEvent_AccountManagement_PaymentCardListViewed:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("AccountManagement")
                        .setAction("AccountManagement_PaymentCardListViewed")
                        .build();
                break;
            case MetricsEvent_AccountManagement_AddNewCardTapped:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("AccountManagement")
                        .setAction("AccountManagement_AddNewCardTapped")
                        .build();
                break;
            case MetricsEvent_AccountManagement_RemoveCardTapped:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("AccountManagement")
                        .setAction("AccountManagement_RemoveCardTapped")
                        .build();
                break;
            case MetricsEvent_AccountManagement_UpdateCardTapped:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("AccountManagement")
                        .setAction("AccountManagement_UpdateCardTapped")
                        .build();
                break;
            case MetricsEvent_AccountManagement_NewCardAddedSuccess:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("AccountManagement")
                        .setAction("AccountManagement_NewCardAddedSuccess")
                        .build();
                break;
            case MetricsEvent_AccountManagement_CardReplacedSuccess:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("AccountManagement")
                        .setAction("AccountManagement_CardReplacedSuccess")
                        .build();
                break;
            case MetricsEvent_AccountManagement_NewCardAddedFail:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("AccountManagement")
                        .setAction("AccountManagement_NewCardAddedFail")
                        .build();
                break;
            case MetricsEvent_AccountManagement_CardReplacedFail:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("AccountManagement")
                        .setAction("AccountManagement_CardReplacedFail")
                        .build();
                break;
            // The payment cases, through the Android Pay wallet results, use category "Payment".
            case MetricsEvent_Payment_LastUsedCardNotAvailable:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("Payment")
                        .setAction("Payment_LastUsedCardNotAvailable")
                        .build();
                break;
            case MetricsEvent_Payment_LastUsedCardExpired:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("Payment")
                        .setAction("Payment_LastUsedCardExpired")
                        .build();
                break;
            // The action text is "Payment_PaymentCardInOverlayTapped", which is longer than the
            // enum constant's suffix.
            case MetricsEvent_Payment_CardInOverlayTapped:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("Payment")
                        .setAction("Payment_PaymentCardInOverlayTapped")
                        .build();
                break;
            // MetricsEvent_Payment_Success is reported with action "Payment_Completed", not
            // "Payment_Success".
            case MetricsEvent_Payment_Success:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("Payment")
                        .setAction("Payment_Completed")
                        .build();
                break;
            case MetricsEvent_Payment_AndroidPayInOverlayTapped:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("Payment")
                        .setAction("Payment_AndroidPayInOverlayTapped")
                        .build();
                break;
            // The wallet cases follow one request and its outcome: requested, received OK, OK and
            // proceeding, cancelled, or another result. Only the last of these carries parameters.
            case MetricsEvent_Payment_AndroidPay_WalletRequested:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("Payment")
                        .setAction("Payment_AndroidPay_WalletRequested")
                        .build();
                break;
            case MetricsEvent_Payment_AndroidPay_WalletReceived_OK:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("Payment")
                        .setAction("Payment_AndroidPay_WalletReceived_OK")
                        .build();
                break;
            case MetricsEvent_Payment_AndroidPay_WalletReceived_OK_Proceed:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("Payment")
                        .setAction("Payment_AndroidPay_WalletReceived_OK_Proceed")
                        .build();
                break;
            case MetricsEvent_Payment_AndroidPay_WalletReceived_Cancel:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("Payment")
                        .setAction("Payment_AndroidPay_WalletReceived_Cancel")
                        .build();
                break;
            // The one wallet outcome that records why it happened, by putting the error and result
            // codes into the label.
            case MetricsEvent_Payment_AndroidPay_WalletReceived_Other:
                // Declared in the switch block's scope, so later cases reuse it by plain
                // assignment; declaring it a second time in another case would not compile. Java
                // also requires every case to assign it before reading it, and each case does.
                HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                        .setCategory("Payment")
                        .setAction("Payment_AndroidPay_WalletReceived_Other");
                // With no parameter map, the hit is sent without a label instead of failing.
                if(eventParams != null){
                    // Each value is cast to String, so a non-String value throws
                    // ClassCastException. A missing key gives null, which concatenates as "null".
                    // For example, errorCode "8" and no resultCode produce label "errorCode=8,
                    // resultCode=null".
                    eventBuilder.setLabel("errorCode=" + (String)eventParams.get("errorCode")
                                + ", resultCode=" + (String)eventParams.get("resultCode"));
                }
                googleEvent = eventBuilder.build();
                break;
            // Sent as an event hit in category "ScreenView". This is different from
            // sendScreenNameAnalytics, which sends a real screen-view hit.
            case MetricsEvent_ScreenView_LandingPage:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("ScreenView")
                        .setAction("ScreenView_LandingPage")
                        .build();
                break;
            // The three 401 cases share category "Token". They differ by whether the token sent
            // was valid, expired or absent.
            case MetricsEvent_Token_401WithValidTokenFromApi:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("Token")
                        .setAction("Token_401WithValidTokenFromApi")
                        .build();
                break;
            case MetricsEvent_Token_401WithExpiredTokenFromApi:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("Token")
                        .setAction("Token_401WithExpiredTokenFromApi")
                        .build();
                break;
            case MetricsEvent_Token_401WithNoTokenFromApi:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("Token")
                        .setAction("Token_401WithNoTokenFromApi")
                        .build();
                break;
            // The label is the "tokenId" parameter cast to String. A non-String value throws
            // ClassCastException, and a null map leaves the label unset.
            case MetricsEvent_Token_400FromIda:
                eventBuilder = new HitBuilders.EventBuilder()
                        .setCategory("Token")
                        .setAction("Token_400FromIda");
                if(eventParams != null) {
                    eventBuilder.setLabel((String)eventParams.get("tokenId"));
                }
                googleEvent = eventBuilder.build();
                break;
            case MetricsEvent_ClockSkew_MoreThanFiveMinutes:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("ClockSkew")
                        .setAction("ClockSkew_MoreThanOneMinute")
                        .build();
                break;
            // The FPS cases, down to MetricsEvent_FPS_ExportedReceipt, use category "FPS".
            case MetricsEvent_FPS_EnteredFPSSection:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_EnteredFPSSection")
                        .build();
                break;
            case MetricsEvent_FPS_TappedFPSPayTab:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_TappedFPSPayTab")
                        .build();
                break;
            case MetricsEvent_FPS_TappedFPSHistoryTab:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_TappedFPSHistoryTab")
                        .build();
                break;
            // The search success case and each SearchFailed case below set the label from the
            // "cityCode" parameter. Every outcome of a search can therefore be broken down by city
            // code, and a null map sends the hit without a label.
            case MetricsEvent_FPS_SearchSucceeded:
                eventBuilder = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_SearchSucceeded");
                if(eventParams != null){
                    eventBuilder.setLabel((String)eventParams.get("cityCode"));
                }
                googleEvent = eventBuilder.build();
                break;
            // The five SearchFailed cases repeat the cityCode-label pattern. Only the action
            // changes, naming why the search failed.
            case MetricsEvent_FPS_SearchFailed_FpsNotFound:
                eventBuilder = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_SearchFailed_FpsNotFound");
                if(eventParams != null){
                    eventBuilder.setLabel((String)eventParams.get("cityCode"));
                }
                googleEvent = eventBuilder.build();
                break;
            case MetricsEvent_FPS_SearchFailed_FpsAlreadyPaid:
                eventBuilder = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_SearchFailed_FpsAlreadyPaid");
                if(eventParams != null){
                    eventBuilder.setLabel((String)eventParams.get("cityCode"));
                }
                googleEvent = eventBuilder.build();
                break;
            case MetricsEvent_FPS_SearchFailed_FpsNotPayable:
                eventBuilder = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_SearchFailed_FpsNotPayable");
                if(eventParams != null){
                    eventBuilder.setLabel((String)eventParams.get("cityCode"));
                }
                googleEvent = eventBuilder.build();
                break;
            case MetricsEvent_FPS_SearchFailed_FpsTransferredToAntai:
                eventBuilder = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_SearchFailed_FpsTransferredToAntai");
                if(eventParams != null){
                    eventBuilder.setLabel((String)eventParams.get("cityCode"));
                }
                googleEvent = eventBuilder.build();
                break;
            case MetricsEvent_FPS_SearchFailed_FpsCancelled:
                eventBuilder = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_SearchFailed_FpsCancelled");
                if(eventParams != null){
                    eventBuilder.setLabel((String)eventParams.get("cityCode"));
                }
                googleEvent = eventBuilder.build();
                break;
            // Each FPS payment-success case encodes the card brand, and any Reduced or AndroidPay
            // variant, in its action string alone. None of them reads eventParams.
            case MetricsEvent_FPS_PaymentSuccessful_Visa:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_PaymentSuccessful_Visa")
                        .build();
                break;
            case MetricsEvent_FPS_PaymentSuccessful_Mastercard:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_PaymentSuccessful_Mastercard")
                        .build();
                break;
            case MetricsEvent_FPS_PaymentSuccessful_AmericanExpress:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_PaymentSuccessful_AmericanExpress")
                        .build();
                break;
            case MetricsEvent_FPS_PaymentSuccessful_Discover:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_PaymentSuccessful_Discover")
                        .build();
                break;
            case MetricsEvent_FPS_PaymentSuccessful_AndroidPay_AmericanExpress:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_PaymentSuccessful_AndroidPay_AmericanExpress")
                        .build();
                break;
            case MetricsEvent_FPS_PaymentSuccessful_AndroidPay_Discover:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_PaymentSuccessful_AndroidPay_Discover")
                        .build();
                break;
            case MetricsEvent_FPS_PaymentSuccessful_AndroidPay_Mastercard:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_PaymentSuccessful_AndroidPay_Mastercard")
                        .build();
                break;
            case MetricsEvent_FPS_PaymentSuccessful_AndroidPay_Visa:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_PaymentSuccessful_AndroidPay_Visa")
                        .build();
                break;
            // The Reduced variants mirror the four brands above and the four Android Pay brands,
            // giving sixteen success actions in all.
            case MetricsEvent_FPS_PaymentSuccessful_Reduced_Visa:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_PaymentSuccessful_Reduced_Visa")
                        .build();
                break;
            case MetricsEvent_FPS_PaymentSuccessful_Reduced_Mastercard:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_PaymentSuccessful_Reduced_Mastercard")
                        .build();
                break;
            case MetricsEvent_FPS_PaymentSuccessful_Reduced_AmericanExpress:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_PaymentSuccessful_Reduced_AmericanExpress")
                        .build();
                break;
            case MetricsEvent_FPS_PaymentSuccessful_Reduced_Discover:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_PaymentSuccessful_Reduced_Discover")
                        .build();
                break;
            case MetricsEvent_FPS_PaymentSuccessful_Reduced_AndroidPay_AmericanExpress:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_PaymentSuccessful_Reduced_AndroidPay_AmericanExpress")
                        .build();
                break;
            case MetricsEvent_FPS_PaymentSuccessful_Reduced_AndroidPay_Discover:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_PaymentSuccessful_Reduced_AndroidPay_Discover")
                        .build();
                break;
            case MetricsEvent_FPS_PaymentSuccessful_Reduced_AndroidPay_Mastercard:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_PaymentSuccessful_Reduced_AndroidPay_Mastercard")
                        .build();
                break;
            case MetricsEvent_FPS_PaymentSuccessful_Reduced_AndroidPay_Visa:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_PaymentSuccessful_Reduced_AndroidPay_Visa")
                        .build();
                break;
            // The FPS payment-failure cases carry no label. The failure reason is only the action
            // text, so a new reason needs its own enum constant and case.
            case MetricsEvent_FPS_PaymentFailed_InvalidRequest:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_PaymentFailed_InvalidRequest")
                        .build();
                break;
            case MetricsEvent_FPS_PaymentFailed_FpsEtagNotMatch:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_PaymentFailed_FpsEtagNotMatch")
                        .build();
                break;
            case MetricsEvent_FPS_PaymentFailed_IncorrectPaymentAmount:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_PaymentFailed_IncorrectPaymentAmount")
                        .build();
                break;
            case MetricsEvent_FPS_PaymentFailed_InvalidFpsLifecycle:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_PaymentFailed_InvalidFpsLifecycle")
                        .build();
                break;
            case MetricsEvent_FPS_PaymentFailed_InvalidFpsPayment:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_PaymentFailed_InvalidFpsPayment")
                        .build();
                break;
            case MetricsEvent_FPS_PaymentFailed_UnsupportedCurrency:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_PaymentFailed_UnsupportedCurrency")
                        .build();
                break;
            case MetricsEvent_FPS_PaymentFailed_FpsServerConfigurationNotFound:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_PaymentFailed_FpsServerConfigurationNotFound")
                        .build();
                break;
            // The PaymentActionStatusCode failures share the prefix
            // "FPS_PaymentFailed_PaymentActionStatusCode_", followed by the status name taken from
            // the constant.
            case MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_Offline:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_PaymentFailed_PaymentActionStatusCode_Offline")
                        .build();
                break;
            case MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_PaymentActionNotProcessed:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_PaymentFailed_PaymentActionStatusCode_PaymentActionNotProcessed")
                        .build();
                break;
            case MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_ValidationError:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_PaymentFailed_PaymentActionStatusCode_ValidationError")
                        .build();
                break;
            case MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_InvalidPaymentMethodPayload:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_PaymentFailed_PaymentActionStatusCode_InvalidPaymentMethodPayload")
                        .build();
                break;
            case MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_NoResult:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_PaymentFailed_PaymentActionStatusCode_NoResult")
                        .build();
                break;
            case MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_ManualReview:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_PaymentFailed_PaymentActionStatusCode_ManualReview")
                        .build();
                break;
            case MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_IssuerDeclined:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_PaymentFailed_PaymentActionStatusCode_IssuerDeclined")
                        .build();
                break;
            case MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_TimedOut:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_PaymentFailed_PaymentActionStatusCode_TimedOut")
                        .build();
                break;
            case MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_InvalidVendorId:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_PaymentFailed_PaymentActionStatusCode_InvalidVendorId")
                        .build();
                break;
            case MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_InvalidVendorCurrency:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_PaymentFailed_PaymentActionStatusCode_InvalidVendorCurrency")
                        .build();
                break;
            case MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_InvalidVendorPaymentMethod:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_PaymentFailed_PaymentActionStatusCode_InvalidVendorPaymentMethod")
                        .build();
                break;
            // The catch-all status still has its own action, "…_Unknown". A status that maps here
            // stays distinct from an event with no case, which sends nothing.
            case MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_Unknown:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_PaymentFailed_PaymentActionStatusCode_Unknown")
                        .build();
                break;
            // The two receipt actions, viewing more details and exporting, close the FPS group.
            case MetricsEvent_FPS_TappedReceiptSeeMoreDetails:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_TappedReceiptSeeMoreDetails")
                        .build();
                break;
            case MetricsEvent_FPS_ExportedReceipt:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("FPS")
                        .setAction("FPS_ExportedReceipt")
                        .build();
                break;
            // The label is the "region" parameter cast to String, so support calls can be split by
            // region when the caller supplies it.
            case MetricsEvent_Support_CallSupport:
                eventBuilder = new HitBuilders.EventBuilder()
                        .setCategory("Support")
                        .setAction("Support_CallSupport");
                if(eventParams != null){
                    eventBuilder.setLabel((String)eventParams.get("region"));
                }
                googleEvent = eventBuilder.build();
                break;
            // A single event in category "OffStreet" marks entry into that section. It carries no
            // parameters.
            case MetricsEvent_OffStreet_EnteredOffStreetSection:
                googleEvent = new HitBuilders.EventBuilder()
                        .setCategory("OffStreet")
                        .setAction("OffStreet_EnteredOffStreetSection")
                        .build();
                break;
            // These four constants fall through to one shared body. They differ only in the
            // action, which comes from the event itself.
            case MetricsEvent_Availability_MapOpened:
            case MetricsEvent_Availability_MapClosed:
            case MetricsEvent_Availability_AvailabilityCalled:
            case MetricsEvent_Availability_AvailabilityChanged:
                eventBuilder = new HitBuilders.EventBuilder()
                        .setCategory("Availability")
                        .setAction(event.toString());
                if(eventParams != null){
                    // The map session id becomes the label, so the open, close, call and change
                    // hits of one map session can be grouped together.
                    eventBuilder.setLabel((String)eventParams.get("map_session_id"));
                    // The value encodes which availability classes were on, through
                    // buildAvailabilityValue. It is only computed when a parameter map exists,
                    // because that helper needs the map to be non-null.
                    eventBuilder.setValue(buildAvailabilityValue(eventParams));
                }
                googleEvent = eventBuilder.build();
                break;
        }

        // Only a mapped event reaches the tracker. The guest flag and the user id are not applied
        // when nothing is sent.
        if(googleEvent != null) {
            // Adds a "guest" entry of "true" or "false" to the built map itself, so every event
            // hit carries the flag whatever its case.
            googleEvent.put("guest", String.valueOf(isGuest));

            // The user id goes onto the tracker, not the hit map. A null userId leaves whatever
            // "&uid" was set before, including the placeholder from the
            // exited-without-registration case.
            if (userId != null) {
                // This runs after the switch, so a non-null userId here overrides the placeholder
                // written earlier in the same call.
                analyticsTracker.set("&uid", userId);
            }
            // The map sent is the one built by the matched case, plus the guest entry added above.
            analyticsTracker.send(googleEvent);
        }
    }

    /**
     * Sends a screen-view hit for the given name. Unlike sendAnalytics, it adds no guest flag and
     * sets no user id.
     */
    @Override
    public void sendScreenNameAnalytics(final String screenName){
        // The screen name is set on the tracker before the hit is built and sent, so the empty
        // ScreenViewBuilder hit that follows is reported under this name. Reversing the two lines
        // would send it under the previous screen name.
        analyticsTracker.setScreenName(screenName);
        analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Packs three availability-class flags into one decimal number: class 1 adds 1, class 2 adds
     * 10 and class 3 adds 100. Each decimal digit is therefore 0 or 1 and shows one class. The
     * caller passes it only a non-null map.
     */
    private long buildAvailabilityValue(@NonNull final Map<String, Object> eventParams){
        // -1 is returned when availability is disabled. It cannot be mistaken for a packed result,
        // because those always lie between 0 and 111.
        long returnValue = -1;
        // Each flag is unboxed from Object to boolean. A null or missing value throws
        // NullPointerException, and a non-Boolean value throws ClassCastException. The class flags
        // are read only when availability is enabled.
        if ((boolean)eventParams.get("availability_enabled")) {
            boolean carrier1 = (boolean)eventParams.get("availability_class_1");
            boolean carrier2 = (boolean)eventParams.get("availability_class_2");
            boolean carrier3 = (boolean)eventParams.get("availability_class_3");

            // The result resets to 0 here, so an enabled map with all three classes off gives 0,
            // not -1.
            returnValue = 0;
            // Worked example: classes 1 and 3 on and class 2 off give 0 + 1 + 100 = 101. Reading
            // the digits right to left gives class 1, class 2, class 3.
            if (carrier1) {
                returnValue += 1;
            }

            // Adding 10 sets only the tens digit, because each flag adds its amount at most once.
            if (carrier2) {
                returnValue += 10;
            }

            // With all three on, the sum reaches its maximum of 1 + 10 + 100 = 111.
            if (carrier3) {
                returnValue += 100;
            }
        }

        // Returns -1 for disabled, or a value from 0 to 111 made only of the digits 0 and 1. It
        // becomes the event value of the availability hit.
        return returnValue;
    }
 }
