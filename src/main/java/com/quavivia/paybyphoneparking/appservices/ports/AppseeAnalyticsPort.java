/*
 * Maps each value of the app's metric-event enum to a named Appsee analytics event, as the
 * IAnalyticsPort implementation. Each send call first applies a non-null user id to Appsee. It
 * then builds a fresh property map holding a Category and, for a few events, extra fields copied
 * from caller metadata, and fires one Appsee.addEvent. The three-argument overload forwards to the
 * four-argument one with null metadata. Screen names bypass the map and go straight to
 * Appsee.startScreen, and the class keeps no fields, so all lasting state sits in the static
 * Appsee SDK.
 */
package com.quavivia.paybyphoneparking.appservices.ports;

import android.support.annotation.Nullable;

import com.appsee.Appsee;
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields, so one instance can be shared and calls need no set-up order. Adding an event
 * takes both an enum constant and a case in the switch below. A constant with no case reaches the
 * default branch and sends nothing.
 */
public class AppseeAnalyticsPort implements IAnalyticsPort {

    /**
     * Sends events that carry no extra data by passing null metadata. The FPS search-result cases
     * and the support-call case read metaData without a null check, so those events must go
     * through the four-argument form with a map. Sent through this form, they would throw
     * NullPointerException.
     */
    @Override
    public void sendAnalytics(@Nullable String userId, boolean flag, MetricsEventEnum metricsEvent) {
        this.sendAnalytics(userId, flag, metricsEvent, null);
    }

    /**
     * Each enum constant selects one category string and one literal event name. Only the
     * wallet-other, token-400, FPS search and support-call cases read metaData. Every other case
     * ignores it, so extra keys passed with other events have no effect.
     */
    @Override
    public void sendAnalytics(@Nullable String userId, boolean flag, MetricsEventEnum metricsEvent, @Nullable Map<String, Object> metaData){

        // A new map per call keeps one event's properties out of the next. HashMap accepts null
        // values, which matters below when a metadata key is absent and get returns null.
        Map<String, Object> analyticsProperties = new HashMap<>();

        // A null userId leaves whatever id Appsee already holds in place rather than clearing it.
        // This step runs before the switch, so the id is applied even when the event falls through
        // to the default branch and nothing is sent.
        if(userId != null)
        {
            Appsee.setUserId(userId);
        }

        // Reported names are literal strings, not derived from the constant names. For example,
        // MetricsEvent_Account_AddVehicle is sent as Registration_AddVehicle_Completed, and
        // MetricsEvent_Payment_Success as Payment_Completed. Renaming a constant leaves the
        // reported name unchanged, and editing a string here changes the name Appsee receives.
        switch(metricsEvent){
            // Application category: the cases from here through the NFC one tag lifecycle and
            // geopic events with Category alone, except the exited-without-login case.
            case MetricsEvent_Unspecified:
                analyticsProperties.put("Category", "Application");
                Appsee.addEvent("Unspecified", analyticsProperties);

                break;
            case MetricsEvent_App_Launched:
                analyticsProperties.put("Category", "Application");
                Appsee.addEvent("App_Launched", analyticsProperties);

                break;
            case MetricsEvent_App_FirstOpen:
                analyticsProperties.put("Category", "Application");
                Appsee.addEvent("App_FirstOpen", analyticsProperties);

                break;
            // The three geopic cases record the image source (cache, network or default) only
            // through the event name. No property carries the source, so splitting these events
            // apart would lose nothing, but merging them would.
            case MetricsEvent_App_Geopics_Served_From_Cache:
                analyticsProperties.put("Category", "Application");
                Appsee.addEvent("App_Geopics_Served_From_Cache", analyticsProperties);

                break;
            case MetricsEvent_App_Geopics_Served_From_Network:
                analyticsProperties.put("Category", "Application");
                Appsee.addEvent("App_Geopics_Served_From_Network", analyticsProperties);

                break;
            case MetricsEvent_App_Geopics_Served_From_Default:
                analyticsProperties.put("Category", "Application");
                Appsee.addEvent("App_Geopics_Served_From_Default", analyticsProperties);

                break;
            // UserAccountId is filled with a fixed marker string, not an account id. This is the
            // only case in the method that sets that key.
            case MetricsEvent_App_User_Exited_Without_RegOrLogin:
                analyticsProperties.put("Category", "Application");
                analyticsProperties.put("UserAccountId", "User_Exited_Without_RegOrLogin");
                Appsee.addEvent("App_User_Exited_Without_RegOrLogin", analyticsProperties);

                break;
            // Last Application-category event. Its break carries extra indentation, which has no
            // effect on control flow.
            case MetricsEvent_App_NfcLocationProcessed:
                analyticsProperties.put("Category", "Application");
                Appsee.addEvent("App_NfcLocationProcessed", analyticsProperties);

                 break;
            // Login category. The sign-in event is sent as Login_SignInButtonClicked, with no
            // underscore before Clicked, while the submit-credentials event keeps that underscore.
            // The literal strings must be matched exactly when querying.
            case MetricsEvent_Login_SignInButton_Clicked:
                analyticsProperties.put("Category", "Login");
                Appsee.addEvent("Login_SignInButtonClicked", analyticsProperties);

                break;
            case MetricsEvent_Login_SubmitCredentials_Clicked:
                analyticsProperties.put("Category", "Login");
                Appsee.addEvent("Login_SubmitCredentials_Clicked", analyticsProperties);

                break;
            // Login_Completed carries no account detail here. The user id, if any, reaches Appsee
            // only through setUserId above.
            case MetricsEvent_Login_Completed:
                analyticsProperties.put("Category", "Login");
                Appsee.addEvent("Login_Completed", analyticsProperties);

                break;
            // Registration category covers three constants. The add-vehicle constant has an
            // Account_ prefix but is still grouped and named under Registration.
            case MetricsEvent_Flow_Registration_Started:
                analyticsProperties.put("Category", "Registration");
                Appsee.addEvent("Registration_Started", analyticsProperties);

                break;
            case MetricsEvent_Account_AddVehicle:
                analyticsProperties.put("Category", "Registration");
                Appsee.addEvent("Registration_AddVehicle_Completed", analyticsProperties);

                break;
            // The only event in the method with a numeric Value property, an Integer 1. Every
            // other property set here is either a string literal or a value taken from metadata.
            case MetricsEvent_Flow_Registration_Completed:
                analyticsProperties.put("Category", "Registration");
                analyticsProperties.put("Value", 1);
                Appsee.addEvent("Registration_Completed", analyticsProperties);

                break;
            // From here to StartParking_WithParkUntil, every constant shares the NewParking
            // category. Each enum Flow_ prefix is rewritten to NewParking_ in the reported name.
            // The Flow_Registration_ constants above and the notification Flow_ constants further
            // down use other categories.
            case MetricsEvent_Flow_Choose_Location_From_Search:
                analyticsProperties.put("Category", "NewParking");
                Appsee.addEvent("NewParking_Choose_Location_From_Search", analyticsProperties);

                break;
            case MetricsEvent_Flow_Choose_Location_From_History:
                analyticsProperties.put("Category", "NewParking");
                Appsee.addEvent("NewParking_Choose_Location_From_History", analyticsProperties);

                break;
            case MetricsEvent_Flow_Choose_Location_With_Stall:
                analyticsProperties.put("Category", "NewParking");
                Appsee.addEvent("NewParking_Choose_Location_With_Stall", analyticsProperties);

                break;
            // Sent once the chosen location turns out not to allow parking. It still uses the
            // NewParking category and needs no metadata.
            case MetricsEvent_Flow_No_Parking_Allowed_Location:
                analyticsProperties.put("Category", "NewParking");
                Appsee.addEvent("NewParking_No_Parking_Allowed_Location", analyticsProperties);

                break;
            case MetricsEvent_Flow_Choose_Location_Completed:
                analyticsProperties.put("Category", "NewParking");
                Appsee.addEvent("NewParking_Choose_Location_Completed", analyticsProperties);

                break;
            case MetricsEvent_Flow_Choose_Duration_Completed:
                analyticsProperties.put("Category", "NewParking");
                Appsee.addEvent("NewParking_Choose_Duration_Completed", analyticsProperties);

                break;
            // The select-duration and select-park-until events record which way of choosing a time
            // was picked. The StartParking_With* cases below repeat that split at session start.
            case MetricsEvent_Flow_Choose_Duration_SelectDuration:
                analyticsProperties.put("Category", "NewParking");
                Appsee.addEvent("NewParking_Choose_Duration_SelectDuration", analyticsProperties);

                break;
            case MetricsEvent_Flow_Choose_Duration_SelectParkUntil:
                analyticsProperties.put("Category", "NewParking");
                Appsee.addEvent("NewParking_Choose_Duration_SelectParkUntil", analyticsProperties);

                break;
            // Tracks leaving the app before confirming. ExtendFlow has a matching backgrounded
            // case with its own name, so the two never mix.
            case MetricsEvent_Flow_Backgrounded_Without_Confirm_Parking:
                analyticsProperties.put("Category", "NewParking");
                Appsee.addEvent("NewParking_Backgrounded_Without_Confirm_Parking", analyticsProperties);

                break;
            case MetricsEvent_Flow_Payment_Completed:
                analyticsProperties.put("Category", "NewParking");
                Appsee.addEvent("NewParking_Payment_Completed", analyticsProperties);

                break;
            // This NewParking event and MetricsEvent_PaymentFlow_PaymentCompletedWithAndroidPay
            // further down are separate constants. They report as
            // NewParking_Payment_Completed_With_AndroidPay and Payment_Completed_With_AndroidPay
            // respectively, so changing one leaves the other alone.
            case MetricsEvent_Flow_Payment_CompletedWithAndroidPay:
                analyticsProperties.put("Category", "NewParking");
                Appsee.addEvent("NewParking_Payment_Completed_With_AndroidPay", analyticsProperties);

                break;
            case MetricsEvent_Flow_Payment_CompletedWithCreditCard:
                analyticsProperties.put("Category", "NewParking");
                Appsee.addEvent("NewParking_Payment_Completed_With_Credit_Card", analyticsProperties);

                break;
            // Session start is reported apart from payment completion. One parking purchase can
            // therefore yield several NewParking events in sequence, each sent by its own call.
            case MetricsEvent_Flow_ParkingSession_Started:
                analyticsProperties.put("Category", "NewParking");
                Appsee.addEvent("NewParking_ParkingSession_Started", analyticsProperties);

                break;
            case MetricsEvent_Flow_StartParking_WithDuration:
                analyticsProperties.put("Category", "NewParking");
                Appsee.addEvent("NewParking_StartParking_WithDuration", analyticsProperties);

                break;
            case MetricsEvent_Flow_StartParking_WithParkUntil:
                analyticsProperties.put("Category", "NewParking");
                Appsee.addEvent("NewParking_StartParking_WithParkUntil", analyticsProperties);

                break;
            // ExtendParking category. Every ExtendFlow_ constant reports under an ExtendParking_
            // name, so extension steps are not counted under NewParking names even where the step
            // has the same meaning.
            case MetricsEvent_ExtendFlow_Initiated_From_ActiveSession:
                analyticsProperties.put("Category", "ExtendParking");
                Appsee.addEvent("ExtendParking_Initiated_From_ActiveSession", analyticsProperties);

                break;
            case MetricsEvent_ExtendFlow_Initiated_From_AlreadyParked:
                analyticsProperties.put("Category", "ExtendParking");
                Appsee.addEvent("ExtendParking_Initiated_From_AlreadyParked", analyticsProperties);

                break;
            case MetricsEvent_ExtendFlow_Duration_Completed:
                analyticsProperties.put("Category", "ExtendParking");
                Appsee.addEvent("ExtendParking_Duration_Completed", analyticsProperties);

                break;
            // Raised when the session to extend has already expired. It still carries only the
            // category, with no session detail.
            case MetricsEvent_ExtendFlow_Cannot_Extend_Session_Expired:
                analyticsProperties.put("Category", "ExtendParking");
                Appsee.addEvent("ExtendParking_Cannot_Extend_Session_Expired", analyticsProperties);

                break;
            case MetricsEvent_ExtendFlow_Backgrounded_Without_Confirm_Parking:
                analyticsProperties.put("Category", "ExtendParking");
                Appsee.addEvent("ExtendParking_Backgrounded_Without_Confirm_Parking", analyticsProperties);

                break;
            case MetricsEvent_ExtendFlow_Payment_Completed:
                analyticsProperties.put("Category", "ExtendParking");
                Appsee.addEvent("ExtendParking_Payment_Completed", analyticsProperties);

                break;
            // Like NewParking_ParkingSession_Started, this confirms the outcome separately from
            // ExtendParking_Payment_Completed above.
            case MetricsEvent_ExtendFlow_ParkingSession_Extended:
                analyticsProperties.put("Category", "ExtendParking");
                Appsee.addEvent("ExtendParking_ParkingSession_Extended", analyticsProperties);

                break;
            // The extend flow's duration and park-until variants use Parking_With* names. The
            // new-parking flow uses StartParking_With* names instead.
            case MetricsEvent_ExtendFlow_Parking_WithDuration:
                analyticsProperties.put("Category", "ExtendParking");
                Appsee.addEvent("ExtendParking_Parking_WithDuration", analyticsProperties);

                break;
            case MetricsEvent_ExtendFlow_Parking_WithParkUntil:
                analyticsProperties.put("Category", "ExtendParking");
                Appsee.addEvent("ExtendParking_Parking_WithParkUntil", analyticsProperties);

                break;
            // StopParking category: the button click, the confirmation and the stopped session are
            // three distinct events. This lets a drop between click and confirm show up in the
            // counts.
            case MetricsEvent_StopFlow_Button_Clicked:
                analyticsProperties.put("Category", "StopParking");
                Appsee.addEvent("StopParking_Button_Clicked", analyticsProperties);

                break;
            case MetricsEvent_StopFlow_Confirmed:
                analyticsProperties.put("Category", "StopParking");
                Appsee.addEvent("StopParking_Confirmed", analyticsProperties);

                break;
            case MetricsEvent_StopFlow_ParkingSession_Stopped:
                analyticsProperties.put("Category", "StopParking");
                Appsee.addEvent("StopParking_ParkingSession_Stopped", analyticsProperties);

                break;
            // These two notification constants carry a Flow_ prefix but report under the
            // Notification category, not NewParking.
            case MetricsEvent_Flow_Complete_Payment_From_Notification:
                analyticsProperties.put("Category", "Notification");
                Appsee.addEvent("Notification_Complete_Payment_From_Notification", analyticsProperties);

                break;
            case MetricsEvent_Flow_Ignore_Payment_From_Notification:
                analyticsProperties.put("Category", "Notification");
                Appsee.addEvent("Notification_Ignore_Payment_From_Notification", analyticsProperties);

                break;
            // AccountManagement category: viewing the card list, tapping add, remove or update,
            // and the success or failure of adding or replacing a card. Each is its own event with
            // Category alone.
            case MetricsEvent_AccountManagement_PaymentCardListViewed:
                analyticsProperties.put("Category", "AccountManagement");
                Appsee.addEvent("AccountManagement_PaymentCardListViewed", analyticsProperties);

                break;
            case MetricsEvent_AccountManagement_AddNewCardTapped:
                analyticsProperties.put("Category", "AccountManagement");
                Appsee.addEvent("AccountManagement_AddNewCardTapped", analyticsProperties);

                break;
            case MetricsEvent_AccountManagement_RemoveCardTapped:
                analyticsProperties.put("Category", "AccountManagement");
                Appsee.addEvent("AccountManagement_RemoveCardTapped", analyticsProperties);

                break;
            case MetricsEvent_AccountManagement_UpdateCardTapped:
                analyticsProperties.put("Category", "AccountManagement");
                Appsee.addEvent("AccountManagement_UpdateCardTapped", analyticsProperties);

                break;
            case MetricsEvent_AccountManagement_NewCardAddedSuccess:
                analyticsProperties.put("Category", "AccountManagement");
                Appsee.addEvent("AccountManagement_NewCardAddedSuccess", analyticsProperties);

                break;
            case MetricsEvent_AccountManagement_CardReplacedSuccess:
                analyticsProperties.put("Category", "AccountManagement");
                Appsee.addEvent("AccountManagement_CardReplacedSuccess", analyticsProperties);

                break;
            // Failure cases mirror the success cases one to one. No failure reason or metadata is
            // attached, so the event name is the whole record.
            case MetricsEvent_AccountManagement_NewCardAddedFail:
                analyticsProperties.put("Category", "AccountManagement");
                Appsee.addEvent("AccountManagement_NewCardAddedFail", analyticsProperties);

                break;
            case MetricsEvent_AccountManagement_CardReplacedFail:
                analyticsProperties.put("Category", "AccountManagement");
                Appsee.addEvent("AccountManagement_CardReplacedFail", analyticsProperties);

                break;
            // Payment category: card availability, overlay taps, completion and the wallet
            // request/response sequence.
            case MetricsEvent_Payment_LastUsedCardNotAvailable:
                analyticsProperties.put("Category", "Payment");
                Appsee.addEvent("Payment_LastUsedCardNotAvailable", analyticsProperties);

                break;
            case MetricsEvent_Payment_LastUsedCardExpired:
                analyticsProperties.put("Category", "Payment");
                Appsee.addEvent("Payment_LastUsedCardExpired", analyticsProperties);

                break;
            // Sent as Payment_PaymentCardInOverlayTapped, with an extra Payment segment that the
            // constant name lacks.
            case MetricsEvent_Payment_CardInOverlayTapped:
                analyticsProperties.put("Category", "Payment");
                Appsee.addEvent("Payment_PaymentCardInOverlayTapped", analyticsProperties);

                break;
            case MetricsEvent_Payment_Success:
                analyticsProperties.put("Category", "Payment");
                Appsee.addEvent("Payment_Completed", analyticsProperties);

                break;
            case MetricsEvent_PaymentFlow_PaymentCompletedWithAndroidPay:
                analyticsProperties.put("Category", "Payment");
                Appsee.addEvent("Payment_Completed_With_AndroidPay", analyticsProperties);

                break;
            case MetricsEvent_Payment_AndroidPayInOverlayTapped:
                analyticsProperties.put("Category", "Payment");
                Appsee.addEvent("Payment_AndroidPayInOverlayTapped", analyticsProperties);

                break;
            // The wallet cases trace one request: requested, then a received result of OK,
            // OK-and-proceed, Cancel or Other. Only Other attaches detail.
            case MetricsEvent_Payment_AndroidPay_WalletRequested:
                analyticsProperties.put("Category", "Payment");
                Appsee.addEvent("Payment_AndroidPay_WalletRequested", analyticsProperties);

                break;
            case MetricsEvent_Payment_AndroidPay_WalletReceived_OK:
                analyticsProperties.put("Category", "Payment");
                Appsee.addEvent("Payment_AndroidPay_WalletReceived_OK", analyticsProperties);

                break;
            case MetricsEvent_Payment_AndroidPay_WalletReceived_OK_Proceed:
                analyticsProperties.put("Category", "Payment");
                Appsee.addEvent("Payment_AndroidPay_WalletReceived_OK_Proceed", analyticsProperties);

                break;
            case MetricsEvent_Payment_AndroidPay_WalletReceived_Cancel:
                analyticsProperties.put("Category", "Payment");
                Appsee.addEvent("Payment_AndroidPay_WalletReceived_Cancel", analyticsProperties);

                break;
            // With metadata, ErrorCode and ResultCode are copied from the errorCode and resultCode
            // keys. A missing key gives a null value. Without metadata, the event still goes out
            // with Category alone. Example: a map holding errorCode=7 and resultCode=2 yields the
            // properties Category=Payment, ErrorCode=7 and ResultCode=2.
            case MetricsEvent_Payment_AndroidPay_WalletReceived_Other:
                analyticsProperties.put("Category", "Payment");
                if (metaData != null) {
                    analyticsProperties.put("ErrorCode", metaData.get("errorCode"));
                    analyticsProperties.put("ResultCode", metaData.get("resultCode"));
                }

                Appsee.addEvent("Payment_AndroidPay_WalletReceived_Other", analyticsProperties);

                break;
            // ScreenView category, with the landing page as its single event. It is sent as a
            // normal event, separate from the startScreen call in sendScreenNameAnalytics.
            case MetricsEvent_ScreenView_LandingPage:
                analyticsProperties.put("Category", "ScreenView");
                Appsee.addEvent("ScreenView_LandingPage", analyticsProperties);

                break;
            // Token category: the three 401 cases differ only in event name, splitting responses
            // by whether the token was valid, expired or absent.
            case MetricsEvent_Token_401WithValidTokenFromApi:
                analyticsProperties.put("Category", "Token");
                Appsee.addEvent("Token_401WithValidTokenFromApi", analyticsProperties);

                break;
            case MetricsEvent_Token_401WithExpiredTokenFromApi:
                analyticsProperties.put("Category", "Token");
                Appsee.addEvent("Token_401WithExpiredTokenFromApi", analyticsProperties);

                break;
            case MetricsEvent_Token_401WithNoTokenFromApi:
                analyticsProperties.put("Category", "Token");
                Appsee.addEvent("Token_401WithNoTokenFromApi", analyticsProperties);

                break;
            // Both branches send the same event name with Category Token. The only difference is
            // TokenId, copied from the tokenId key when metadata is present. With null metadata
            // the event is still sent, unlike the FPS search cases below.
            case MetricsEvent_Token_400FromIda:
                if (metaData != null)
                {
                    analyticsProperties.put("Category", "Token");
                    analyticsProperties.put("TokenId", metaData.get("tokenId"));
                    Appsee.addEvent("Token_400FromIda", analyticsProperties);
                }

                else
                {
                    analyticsProperties.put("Category", "Token");
                    Appsee.addEvent("Token_400FromIda", analyticsProperties);
                }

                break;
            // Single ClockSkew event. No threshold is checked here, so the caller decides when the
            // skew qualifies.
            case MetricsEvent_ClockSkew_MoreThanFiveMinutes:
                analyticsProperties.put("Category", "ClockSkew");
                Appsee.addEvent("ClockSkew_MoreThanFiveMinutes", analyticsProperties);

                break;
            // FPS category, the largest group: section and tab navigation, search outcomes,
            // payment successes by brand and wallet, failure codes and receipt actions.
            case MetricsEvent_FPS_EnteredFPSSection:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_EnteredFPSSection", analyticsProperties);

                break;
            case MetricsEvent_FPS_TappedFPSPayTab:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_TappedFPSPayTab", analyticsProperties);

                break;
            case MetricsEvent_FPS_TappedFPSHistoryTab:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_TappedFPSHistoryTab", analyticsProperties);

                break;
            // The six search-outcome cases read metaData with no null check, so they require a
            // non-null map. With null, get throws NullPointerException before addEvent runs, and
            // nothing is sent for that call. CityCode holds whatever object is stored under
            // cityCode, or null if that key is absent.
            case MetricsEvent_FPS_SearchSucceeded:
                analyticsProperties.put("Category", "FPS");
                analyticsProperties.put("CityCode", metaData.get("cityCode"));
                Appsee.addEvent("FPS_SearchSucceeded", analyticsProperties);

                break;
            case MetricsEvent_FPS_SearchFailed_FpsNotFound:
                analyticsProperties.put("Category", "FPS");
                analyticsProperties.put("CityCode", metaData.get("cityCode"));
                Appsee.addEvent("FPS_SearchFailed_FpsNotFound", analyticsProperties);

                break;
            case MetricsEvent_FPS_SearchFailed_FpsAlreadyPaid:
                analyticsProperties.put("Category", "FPS");
                analyticsProperties.put("CityCode", metaData.get("cityCode"));
                Appsee.addEvent("FPS_SearchFailed_FpsAlreadyPaid", analyticsProperties);

                break;
            case MetricsEvent_FPS_SearchFailed_FpsNotPayable:
                analyticsProperties.put("Category", "FPS");
                analyticsProperties.put("CityCode", metaData.get("cityCode"));
                Appsee.addEvent("FPS_SearchFailed_FpsNotPayable", analyticsProperties);

                break;
            case MetricsEvent_FPS_SearchFailed_FpsTransferredToAntai:
                analyticsProperties.put("Category", "FPS");
                analyticsProperties.put("CityCode", metaData.get("cityCode"));
                Appsee.addEvent("FPS_SearchFailed_FpsTransferredToAntai", analyticsProperties);

                break;
            case MetricsEvent_FPS_SearchFailed_FpsCancelled:
                analyticsProperties.put("Category", "FPS");
                analyticsProperties.put("CityCode", metaData.get("cityCode"));
                Appsee.addEvent("FPS_SearchFailed_FpsCancelled", analyticsProperties);

                break;
            // Successes are split by card brand, by wallet use and by the Reduced variant, giving
            // sixteen event names. No property carries brand or amount, so the name is the only
            // record of which path succeeded.
            case MetricsEvent_FPS_PaymentSuccessful_Visa:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_PaymentSuccessful_Visa", analyticsProperties);

                break;
            case MetricsEvent_FPS_PaymentSuccessful_Mastercard:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_PaymentSuccessful_Mastercard", analyticsProperties);

                break;
            case MetricsEvent_FPS_PaymentSuccessful_AmericanExpress:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_PaymentSuccessful_AmericanExpress", analyticsProperties);

                break;
            case MetricsEvent_FPS_PaymentSuccessful_Discover:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_PaymentSuccessful_Discover", analyticsProperties);

                break;
            // The wallet successes list brands in a different order than the direct-card successes
            // above. Order has no effect, because each case is matched by constant.
            case MetricsEvent_FPS_PaymentSuccessful_AndroidPay_AmericanExpress:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_PaymentSuccessful_AndroidPay_AmericanExpress", analyticsProperties);

                break;
            case MetricsEvent_FPS_PaymentSuccessful_AndroidPay_Discover:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_PaymentSuccessful_AndroidPay_Discover", analyticsProperties);

                break;
            case MetricsEvent_FPS_PaymentSuccessful_AndroidPay_Mastercard:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_PaymentSuccessful_AndroidPay_Mastercard", analyticsProperties);

                break;
            case MetricsEvent_FPS_PaymentSuccessful_AndroidPay_Visa:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_PaymentSuccessful_AndroidPay_Visa", analyticsProperties);

                break;
            // Reduced successes repeat the same four brands, plain and then through the wallet,
            // with Reduced inserted after PaymentSuccessful in the name.
            case MetricsEvent_FPS_PaymentSuccessful_Reduced_Visa:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_PaymentSuccessful_Reduced_Visa", analyticsProperties);

                break;
            case MetricsEvent_FPS_PaymentSuccessful_Reduced_Mastercard:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_PaymentSuccessful_Reduced_Mastercard", analyticsProperties);

                break;
            case MetricsEvent_FPS_PaymentSuccessful_Reduced_AmericanExpress:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_PaymentSuccessful_Reduced_AmericanExpress", analyticsProperties);

                break;
            case MetricsEvent_FPS_PaymentSuccessful_Reduced_Discover:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_PaymentSuccessful_Reduced_Discover", analyticsProperties);

                break;
            case MetricsEvent_FPS_PaymentSuccessful_Reduced_AndroidPay_AmericanExpress:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_PaymentSuccessful_Reduced_AndroidPay_AmericanExpress", analyticsProperties);

                break;
            case MetricsEvent_FPS_PaymentSuccessful_Reduced_AndroidPay_Discover:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_PaymentSuccessful_Reduced_AndroidPay_Discover", analyticsProperties);

                break;
            case MetricsEvent_FPS_PaymentSuccessful_Reduced_AndroidPay_Mastercard:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_PaymentSuccessful_Reduced_AndroidPay_Mastercard", analyticsProperties);

                break;
            case MetricsEvent_FPS_PaymentSuccessful_Reduced_AndroidPay_Visa:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_PaymentSuccessful_Reduced_AndroidPay_Visa", analyticsProperties);

                break;
            // Failure cases map each failure constant to one event name. The first block covers
            // request and FPS validation errors.
            case MetricsEvent_FPS_PaymentFailed_InvalidRequest:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_PaymentFailed_InvalidRequest", analyticsProperties);

                break;
            case MetricsEvent_FPS_PaymentFailed_FpsEtagNotMatch:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_PaymentFailed_FpsEtagNotMatch", analyticsProperties);

                break;
            case MetricsEvent_FPS_PaymentFailed_IncorrectPaymentAmount:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_PaymentFailed_IncorrectPaymentAmount", analyticsProperties);

                break;
            case MetricsEvent_FPS_PaymentFailed_InvalidFpsLifecycle:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_PaymentFailed_InvalidFpsLifecycle", analyticsProperties);

                break;
            case MetricsEvent_FPS_PaymentFailed_InvalidFpsPayment:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_PaymentFailed_InvalidFpsPayment", analyticsProperties);

                break;
            case MetricsEvent_FPS_PaymentFailed_UnsupportedCurrency:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_PaymentFailed_UnsupportedCurrency", analyticsProperties);

                break;
            case MetricsEvent_FPS_PaymentFailed_FpsServerConfigurationNotFound:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_PaymentFailed_FpsServerConfigurationNotFound", analyticsProperties);

                break;
            // The PaymentActionStatusCode_ block keeps the status name as the event suffix, ending
            // with Unknown. A status without its own constant must be mapped by the caller to one
            // of these, or it falls to the default branch.
            case MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_Offline:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_PaymentFailed_PaymentActionStatusCode_Offline", analyticsProperties);

                break;
            case MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_PaymentActionNotProcessed:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_PaymentFailed_PaymentActionStatusCode_PaymentActionNotProcessed", analyticsProperties);

                break;
            case MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_ValidationError:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_PaymentFailed_PaymentActionStatusCode_ValidationError", analyticsProperties);

                break;
            case MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_InvalidPaymentMethodPayload:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_PaymentFailed_PaymentActionStatusCode_InvalidPaymentMethodPayload", analyticsProperties);

                break;
            case MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_NoResult:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_PaymentFailed_PaymentActionStatusCode_NoResult", analyticsProperties);

                break;
            case MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_ManualReview:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_PaymentFailed_PaymentActionStatusCode_ManualReview", analyticsProperties);

                break;
            case MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_IssuerDeclined:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_PaymentFailed_PaymentActionStatusCode_IssuerDeclined", analyticsProperties);

                break;
            case MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_TimedOut:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_PaymentFailed_PaymentActionStatusCode_TimedOut", analyticsProperties);

                break;
            case MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_InvalidVendorId:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_PaymentFailed_PaymentActionStatusCode_InvalidVendorId", analyticsProperties);

                break;
            case MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_InvalidVendorCurrency:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_PaymentFailed_PaymentActionStatusCode_InvalidVendorCurrency", analyticsProperties);

                break;
            case MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_InvalidVendorPaymentMethod:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_PaymentFailed_PaymentActionStatusCode_InvalidVendorPaymentMethod", analyticsProperties);

                break;
            case MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_Unknown:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_PaymentFailed_PaymentActionStatusCode_Unknown", analyticsProperties);

                break;
            // Receipt interactions (opening details and exporting) stay in the FPS category, after
            // the payment results.
            case MetricsEvent_FPS_TappedReceiptSeeMoreDetails:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_TappedReceiptSeeMoreDetails", analyticsProperties);

                break;
            case MetricsEvent_FPS_ExportedReceipt:
                analyticsProperties.put("Category", "FPS");
                Appsee.addEvent("FPS_ExportedReceipt", analyticsProperties);

                break;
            // Support category. Like the FPS searches, this reads region from metaData unchecked,
            // so a non-null map is required. Region holds the stored object, or null if the key is
            // absent.
            case MetricsEvent_Support_CallSupport:
                analyticsProperties.put("Category", "Support");
                analyticsProperties.put("Region", metaData.get("region"));
                Appsee.addEvent("Support_CallSupport", analyticsProperties);

                break;
            // Maps category: the cases from here to ZonePreselected record map-screen
            // interactions, each with Category alone and no location or zoom values.
            case MetricsEvent_Maps_MapViewed:
                analyticsProperties.put("Category", "Maps");
                Appsee.addEvent("Maps_MapViewed", analyticsProperties);

                break;
            case MetricsEvent_Maps_LocationTapped:
                analyticsProperties.put("Category", "Maps");
                Appsee.addEvent("Maps_LocationTapped", analyticsProperties);

                break;
            case MetricsEvent_Maps_ParkButtonTapped:
                analyticsProperties.put("Category", "Maps");
                Appsee.addEvent("Maps_ParkButtonTapped", analyticsProperties);
                break;
            case MetricsEvent_Maps_MoreInfoTapped:
                analyticsProperties.put("Category", "Maps");
                Appsee.addEvent("Maps_MoreInfoTapped", analyticsProperties);

                break;
            case MetricsEvent_Maps_SearchBarTapped:
                analyticsProperties.put("Category", "Maps");
                Appsee.addEvent("Maps_SearchBarTapped", analyticsProperties);

                break;
            case MetricsEvent_Maps_MenuButtonTapped:
                analyticsProperties.put("Category", "Maps");
                Appsee.addEvent("Maps_MenuButtonTapped", analyticsProperties);

                break;
            case MetricsEvent_Maps_BackButtonTapped:
                analyticsProperties.put("Category", "Maps");
                Appsee.addEvent("Maps_BackButtonTapped", analyticsProperties);

                break;
            case MetricsEvent_Maps_ClearSearchResultTapped:
                analyticsProperties.put("Category", "Maps");
                Appsee.addEvent("Maps_ClearSearchResultTapped", analyticsProperties);

                break;
            case MetricsEvent_Maps_ExecuteSearchTapped:
                analyticsProperties.put("Category", "Maps");
                Appsee.addEvent("Maps_ExecuteSearchTapped", analyticsProperties);

                break;
            // The four tab events (Nearby, Recent, Favorite, Activity) and the Park tab after them
            // are separate names, so tab usage can be counted per tab.
            case MetricsEvent_Maps_NearbyTabTapped:
                analyticsProperties.put("Category", "Maps");
                Appsee.addEvent("Maps_NearbyTabTapped", analyticsProperties);

                break;
            case MetricsEvent_Maps_RecentTabTapped:
                analyticsProperties.put("Category", "Maps");
                Appsee.addEvent("Maps_RecentTabTapped", analyticsProperties);

                break;
            case MetricsEvent_Maps_FavoriteTabTapped:
                analyticsProperties.put("Category", "Maps");
                Appsee.addEvent("Maps_FavoriteTabTapped", analyticsProperties);

                break;
            case MetricsEvent_Maps_ActivityTabTapped:
                analyticsProperties.put("Category", "Maps");
                Appsee.addEvent("Maps_ActivityTabTapped", analyticsProperties);

                break;
            case MetricsEvent_Maps_ParkTabTapped:
                analyticsProperties.put("Category", "Maps");
                Appsee.addEvent("Maps_ParkTabTapped", analyticsProperties);

                break;
            case MetricsEvent_Maps_RecenterMapTapped:
                analyticsProperties.put("Category", "Maps");
                Appsee.addEvent("Maps_RecenterMapTapped", analyticsProperties);

                break;
            case MetricsEvent_Maps_PinVehicleTapped:
                analyticsProperties.put("Category", "Maps");
                Appsee.addEvent("Maps_PinVehicleTapped", analyticsProperties);

                break;
            // Only the fact of a zoom change is recorded, not the zoom level reached.
            case MetricsEvent_Maps_ZoomLevelAdjustedTapped:
                analyticsProperties.put("Category", "Maps");
                Appsee.addEvent("Maps_ZoomLevelAdjustedTapped", analyticsProperties);

                break;
            // Last mapped constant. Any enum value below this point goes to the default branch.
            case MetricsEvent_Maps_ZonePreselected:
                analyticsProperties.put("Category", "Maps");
                Appsee.addEvent("Maps_ZonePreselected", analyticsProperties);

                break;
            // A constant with no case here is dropped silently: no exception and no Appsee call. A
            // non-null userId has still been applied before the switch.
            default:
                break;
        }
    }
    /**
     * Reports screen changes by name only, passing the string to Appsee.startScreen. No category
     * or property map is built, and the user id is not touched here, so it stays whatever the last
     * send call set.
     */
    @Override
    public void sendScreenNameAnalytics(String currentScreenName, android.app.Activity activity)
    {
        Appsee.startScreen(currentScreenName);
    }
}
