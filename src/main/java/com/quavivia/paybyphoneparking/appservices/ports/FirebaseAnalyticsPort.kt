/*
 * Turns the app's metric events into Firebase Analytics calls. The constructor fetches the
 * FirebaseAnalytics instance once from the client context. For each event, sendAnalytics may set
 * the user id, then builds a fresh Bundle with a "guest" entry. A single when over
 * MetricsEventEnum adds a "category", and for a few events a "label" or "value" taken from
 * optionalParams, before logging one event under a fixed name. Events with no branch are logged as
 * "Unspecified". sendScreenNameAnalytics works on its own and reports the current screen;
 * buildAvailabilityValue serves only the availability branch.
 */
package com.quavivia.paybyphoneparking.appservices.ports

import android.app.Activity
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.quavivia.paybyphoneparking.appservices.context.IClientContext
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum

/**
 * Implements IAnalyticsPort, so callers hand over an enum value plus loose parameters and never
 * touch Firebase types. Adding an enum value without adding a branch here does not fail to
 * compile, because the when has an else; the event is then reported under the shared name
 * "Unspecified".
 */
class FirebaseAnalyticsPort(clientContext: IClientContext) : IAnalyticsPort {
    /**
     * Set once in init and never reassigned, so every sendAnalytics and sendScreenNameAnalytics
     * call goes through the same FirebaseAnalytics object for the life of this port.
     */
    private val firebaseAnalytics: FirebaseAnalytics

    init {
        // FirebaseAnalytics.getInstance takes an Android Context, which IClientContext supplies as
        // clientContext. This runs at construction, so building the port needs that context to be
        // ready already.
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(clientContext.clientContext)
    }

    /**
     * Sends exactly one logEvent per call, except that the ClassCastException paths below can end
     * the call early. userId may be null and optionalParams may be null. When optionalParams is
     * null, the branches that read from it skip their label or value entirely and still log the
     * event.
     */
    override fun sendAnalytics(userId: String?, isRegisteredUser: Boolean, metricsEvent: MetricsEventEnum, optionalParams: Map<String, Any>?) {
        // A null userId skips the call. This method never clears an id set by an earlier call; it
        // only replaces it with a new non-null one.
        if (userId != null) {
            firebaseAnalytics.setUserId(userId)
        }

        // A new Bundle for each call, so parameters from one event cannot leak into the next, even
        // though the FirebaseAnalytics instance is shared.
        val bundle = Bundle()
        // The boolean is stored as the text "true" or "false", not as a Bundle boolean. Every
        // event, the "Unspecified" fallback included, carries this key because it is set before
        // the when.
        bundle.putString("guest", isRegisteredUser.toString())

        // Each explicit branch follows the same two steps: put a "category" string that groups
        // related events, then log under a literal event name. Changing a literal changes what
        // shows up in the Analytics console, so earlier data under the old name stays separate.
        when (metricsEvent) {
            MetricsEventEnum.MetricsEvent_App_Launched -> {
                // Category
                bundle.putString("category", "Application")
                // Action
                firebaseAnalytics.logEvent("App_Launched", bundle)
            }
            // One of six events in the "Application" category; the category is repeated per branch
            // rather than shared, so each branch must set its own.
            MetricsEventEnum.MetricsEvent_App_FirstOpen -> {
                bundle.putString("category", "Application")
                firebaseAnalytics.logEvent("App_FirstOpen", bundle)
            }

            MetricsEventEnum.MetricsEvent_App_Geopics_Served_From_Cache -> {
                bundle.putString("category", "Application")
                firebaseAnalytics.logEvent("App_Geopics_Served_From_Cache", bundle)
            }

            MetricsEventEnum.MetricsEvent_App_Geopics_Served_From_Network -> {
                bundle.putString("category", "Application")
                firebaseAnalytics.logEvent("App_Geopics_Served_From_Network", bundle)
            }

            MetricsEventEnum.MetricsEvent_App_Geopics_Served_From_Default -> {
                bundle.putString("category", "Application")
                firebaseAnalytics.logEvent("App_Geopics_Served_From_Default", bundle)
            }

            // The logged name drops the enum's "App_" part: the event is
            // "User_Exited_Without_RegOrLogin", while the category stays "Application".
            MetricsEventEnum.MetricsEvent_App_User_Exited_Without_RegOrLogin -> {
                bundle.putString("category", "Application")
                firebaseAnalytics.logEvent("User_Exited_Without_RegOrLogin", bundle)
            }

            // The three login events share the "Login" category. The first logged name joins
            // "SignInButton" and "Clicked" without an underscore, unlike the enum name.
            MetricsEventEnum.MetricsEvent_Login_SignInButton_Clicked -> {
                bundle.putString("category", "Login")
                firebaseAnalytics.logEvent("Login_SignInButtonClicked", bundle)
            }

            MetricsEventEnum.MetricsEvent_Login_SubmitCredentials_Clicked -> {
                bundle.putString("category", "Login")
                firebaseAnalytics.logEvent("Login_SubmitCredentials_Clicked", bundle)
            }

            MetricsEventEnum.MetricsEvent_Login_Completed -> {
                bundle.putString("category", "Login")
                firebaseAnalytics.logEvent("Login_Completed", bundle)
            }

            MetricsEventEnum.MetricsEvent_Flow_Registration_Started -> {
                bundle.putString("category", "Registration")
                firebaseAnalytics.logEvent("Registration_Started", bundle)
            }
            // Grouped under "Registration" rather than an account category, and the logged name
            // adds "Registration_" and "_Completed" around the enum's AddVehicle part.
            MetricsEventEnum.MetricsEvent_Account_AddVehicle -> {
                // Category
                bundle.putString("category", "Registration")
                // Action
                firebaseAnalytics.logEvent("Registration_AddVehicle_Completed", bundle)
            }

            // The only branch that sets a fixed "label" and an Int "value" together. Any other
            // branch that puts a "value" puts a Long.
            MetricsEventEnum.MetricsEvent_Flow_Registration_Completed -> {
                bundle.putString("category", "Registration")
                bundle.putString("label", "Registration_Completed")
                // A constant 1 for each completed registration, so summing "value" over these
                // events gives the count of completions.
                bundle.putInt("value", 1)
                firebaseAnalytics.logEvent("Registration_Completed", bundle)
            }

            // The thirteen NewParking events all share the "NewParking" category. The logged names
            // swap the enum's "Flow_" prefix for "NewParking_".
            MetricsEventEnum.MetricsEvent_Flow_Choose_Location_From_Search -> {
                bundle.putString("category", "NewParking")
                firebaseAnalytics.logEvent("NewParking_Choose_Location_From_Search", bundle)
            }

            MetricsEventEnum.MetricsEvent_Flow_Choose_Location_From_History -> {
                bundle.putString("category", "NewParking")
                firebaseAnalytics.logEvent("NewParking_Choose_Location_From_History", bundle)
            }

            MetricsEventEnum.MetricsEvent_Flow_Choose_Location_With_Stall -> {
                bundle.putString("category", "NewParking")
                firebaseAnalytics.logEvent("NewParking_Choose_Location_With_Stall", bundle)
            }

            MetricsEventEnum.MetricsEvent_Flow_No_Parking_Allowed_Location -> {
                bundle.putString("category", "NewParking")
                firebaseAnalytics.logEvent("NewParking_No_Parking_Allowed_Location", bundle)
            }

            MetricsEventEnum.MetricsEvent_Flow_Choose_Location_Completed -> {
                bundle.putString("category", "NewParking")
                firebaseAnalytics.logEvent("NewParking_Choose_Location_Completed", bundle)
            }

            MetricsEventEnum.MetricsEvent_Flow_Choose_Duration_Completed -> {
                bundle.putString("category", "NewParking")
                firebaseAnalytics.logEvent("NewParking_Choose_Duration_Completed", bundle)
            }

            // The logged name is cut off at 40 characters
            // ("NewParking_Choose_Duration_SelectDuratio"). 40 is the longest event name Firebase
            // Analytics accepts, so longer names here would not be recorded as written.
            MetricsEventEnum.MetricsEvent_Flow_Choose_Duration_SelectDuration -> {
                bundle.putString("category", "NewParking")
                firebaseAnalytics.logEvent("NewParking_Choose_Duration_SelectDuratio", bundle)
            }

            // Also cut to 40 characters: the logged name ends in "SelectParkUnt".
            MetricsEventEnum.MetricsEvent_Flow_Choose_Duration_SelectParkUntil -> {
                bundle.putString("category", "NewParking")
                firebaseAnalytics.logEvent("NewParking_Choose_Duration_SelectParkUnt", bundle)
            }

            // The logged name drops "_Parking" from the enum name so that it fits in 40
            // characters.
            MetricsEventEnum.MetricsEvent_Flow_Backgrounded_Without_Confirm_Parking -> {
                bundle.putString("category", "NewParking")
                firebaseAnalytics.logEvent("NewParking_Backgrounded_Without_Confirm", bundle)
            }

            MetricsEventEnum.MetricsEvent_Flow_Payment_Completed -> {
                bundle.putString("category", "NewParking")
                firebaseAnalytics.logEvent("NewParking_Payment_Completed", bundle)
            }

            MetricsEventEnum.MetricsEvent_Flow_ParkingSession_Started -> {
                bundle.putString("category", "NewParking")
                firebaseAnalytics.logEvent("NewParking_ParkingSession_Started", bundle)
            }

            MetricsEventEnum.MetricsEvent_Flow_StartParking_WithDuration -> {
                bundle.putString("category", "NewParking")
                firebaseAnalytics.logEvent("NewParking_StartParking_WithDuration", bundle)
            }

            MetricsEventEnum.MetricsEvent_Flow_StartParking_WithParkUntil -> {
                bundle.putString("category", "NewParking")
                firebaseAnalytics.logEvent("NewParking_StartParking_WithParkUntil", bundle)
            }

            // ExtendParking events swap "ExtendFlow_" for "ExtendParking_". Several of them, this
            // one included ("..._ActiveSessi"), are cut at the 40-character limit, so the enum
            // name and the logged name cannot be matched by simple string replacement.
            MetricsEventEnum.MetricsEvent_ExtendFlow_Initiated_From_ActiveSession -> {
                bundle.putString("category", "ExtendParking")
                firebaseAnalytics.logEvent("ExtendParking_Initiated_From_ActiveSessi", bundle)
            }

            MetricsEventEnum.MetricsEvent_ExtendFlow_Initiated_From_AlreadyParked -> {
                bundle.putString("category", "ExtendParking")
                firebaseAnalytics.logEvent("ExtendParking_Initiated_From_AlreadyPark", bundle)
            }

            MetricsEventEnum.MetricsEvent_ExtendFlow_Duration_Completed -> {
                bundle.putString("category", "ExtendParking")
                firebaseAnalytics.logEvent("ExtendParking_Duration_Completed", bundle)
            }

            // Cut at 40 characters as well; the logged name ends "Session_Expi".
            MetricsEventEnum.MetricsEvent_ExtendFlow_Cannot_Extend_Session_Expired -> {
                bundle.putString("category", "ExtendParking")
                firebaseAnalytics.logEvent("ExtendParking_Cannot_Extend_Session_Expi", bundle)
            }

            MetricsEventEnum.MetricsEvent_ExtendFlow_Backgrounded_Without_Confirm_Parking -> {
                bundle.putString("category", "ExtendParking")
                firebaseAnalytics.logEvent("ExtendParking_Backgrounded_Without_Confi", bundle)
            }

            MetricsEventEnum.MetricsEvent_ExtendFlow_Payment_Completed -> {
                bundle.putString("category", "ExtendParking")
                firebaseAnalytics.logEvent("ExtendParking_Payment_Completed", bundle)
            }

            MetricsEventEnum.MetricsEvent_ExtendFlow_ParkingSession_Extended -> {
                bundle.putString("category", "ExtendParking")
                firebaseAnalytics.logEvent("ExtendParking_ParkingSession_Extended", bundle)
            }

            MetricsEventEnum.MetricsEvent_ExtendFlow_Parking_WithDuration -> {
                bundle.putString("category", "ExtendParking")
                firebaseAnalytics.logEvent("ExtendParking_Parking_WithDuration", bundle)
            }

            MetricsEventEnum.MetricsEvent_ExtendFlow_Parking_WithParkUntil -> {
                bundle.putString("category", "ExtendParking")
                firebaseAnalytics.logEvent("ExtendParking_Parking_WithParkUntil", bundle)
            }

            // StopParking events swap the enum's "StopFlow_" for "StopParking_" and log three
            // steps: button click, confirmation, and session stopped.
            MetricsEventEnum.MetricsEvent_StopFlow_Button_Clicked -> {
                bundle.putString("category", "StopParking")
                firebaseAnalytics.logEvent("StopParking_Button_Clicked", bundle)
            }

            MetricsEventEnum.MetricsEvent_StopFlow_Confirmed -> {
                bundle.putString("category", "StopParking")
                firebaseAnalytics.logEvent("StopParking_Confirmed", bundle)
            }

            MetricsEventEnum.MetricsEvent_StopFlow_ParkingSession_Stopped -> {
                bundle.putString("category", "StopParking")
                firebaseAnalytics.logEvent("StopParking_ParkingSession_Stopped", bundle)
            }

            // Both notification events shorten "Notification" at the end of the name to "Notif" so
            // that they fit in 40 characters.
            MetricsEventEnum.MetricsEvent_Flow_Complete_Payment_From_Notification -> {
                bundle.putString("category", "Notification")
                firebaseAnalytics.logEvent("Notification_Complete_Payment_From_Notif", bundle)
            }

            MetricsEventEnum.MetricsEvent_Flow_Ignore_Payment_From_Notification -> {
                bundle.putString("category", "Notification")
                firebaseAnalytics.logEvent("Notification_Ignore_Payment_From_Notif", bundle)
            }

            // Ten AccountManagement events, all sharing one category. Their logged names repeat
            // the enum suffix unchanged, so these names can be matched to the enum directly.
            MetricsEventEnum.MetricsEvent_AccountManagement_PaymentCardListViewed -> {
                bundle.putString("category", "AccountManagement")
                firebaseAnalytics.logEvent("AccountManagement_PaymentCardListViewed", bundle)
            }

            MetricsEventEnum.MetricsEvent_AccountManagement_AddNewCardTapped -> {
                bundle.putString("category", "AccountManagement")
                firebaseAnalytics.logEvent("AccountManagement_AddNewCardTapped", bundle)
            }

            MetricsEventEnum.MetricsEvent_AccountManagement_RemoveCardTapped -> {
                bundle.putString("category", "AccountManagement")
                firebaseAnalytics.logEvent("AccountManagement_RemoveCardTapped", bundle)
            }

            MetricsEventEnum.MetricsEvent_AccountManagement_UpdateCardTapped -> {
                bundle.putString("category", "AccountManagement")
                firebaseAnalytics.logEvent("AccountManagement_UpdateCardTapped", bundle)
            }

            MetricsEventEnum.MetricsEvent_AccountManagement_ScanCardTapped -> {
                bundle.putString("category", "AccountManagement")
                firebaseAnalytics.logEvent("AccountManagement_ScanCardTapped", bundle)
            }

            MetricsEventEnum.MetricsEvent_AccountManagement_ScanCardSuccess -> {
                bundle.putString("category", "AccountManagement")
                firebaseAnalytics.logEvent("AccountManagement_ScanCardSuccess", bundle)
            }

            MetricsEventEnum.MetricsEvent_AccountManagement_NewCardAddedSuccess -> {
                bundle.putString("category", "AccountManagement")
                firebaseAnalytics.logEvent("AccountManagement_NewCardAddedSuccess", bundle)
            }

            MetricsEventEnum.MetricsEvent_AccountManagement_CardReplacedSuccess -> {
                bundle.putString("category", "AccountManagement")
                firebaseAnalytics.logEvent("AccountManagement_CardReplacedSuccess", bundle)
            }

            MetricsEventEnum.MetricsEvent_AccountManagement_NewCardAddedFail -> {
                bundle.putString("category", "AccountManagement")
                firebaseAnalytics.logEvent("AccountManagement_NewCardAddedFail", bundle)
            }

            MetricsEventEnum.MetricsEvent_AccountManagement_CardReplacedFail -> {
                bundle.putString("category", "AccountManagement")
                firebaseAnalytics.logEvent("AccountManagement_CardReplacedFail", bundle)
            }

            // The Payment category starts here. Two of its logged names differ from the enum
            // suffix: "Payment_PaymentCardInOverlayTapped" repeats "Payment", and the Success
            // event below is logged as "Payment_Completed".
            MetricsEventEnum.MetricsEvent_Payment_LastUsedCardNotAvailable -> {
                bundle.putString("category", "Payment")
                firebaseAnalytics.logEvent("Payment_LastUsedCardNotAvailable", bundle)
            }

            MetricsEventEnum.MetricsEvent_Payment_LastUsedCardExpired -> {
                bundle.putString("category", "Payment")
                firebaseAnalytics.logEvent("Payment_LastUsedCardExpired", bundle)
            }

            MetricsEventEnum.MetricsEvent_Payment_CardInOverlayTapped -> {
                bundle.putString("category", "Payment")
                firebaseAnalytics.logEvent("Payment_PaymentCardInOverlayTapped", bundle)
            }

            // Logged as "Payment_Completed", not "Payment_Success", so a search by the enum name
            // will not find it in the console.
            MetricsEventEnum.MetricsEvent_Payment_Success -> {
                bundle.putString("category", "Payment")
                firebaseAnalytics.logEvent("Payment_Completed", bundle)
            }

            MetricsEventEnum.MetricsEvent_Payment_AndroidPayInOverlayTapped -> {
                bundle.putString("category", "Payment")
                firebaseAnalytics.logEvent("Payment_AndroidPayInOverlayTapped", bundle)
            }

            // The AndroidPay wallet events trace one request and its outcomes: requested, received
            // OK, OK then proceed, cancel, and other. Only "Other" adds extra parameters.
            MetricsEventEnum.MetricsEvent_Payment_AndroidPay_WalletRequested -> {
                bundle.putString("category", "Payment")
                firebaseAnalytics.logEvent("Payment_AndroidPay_WalletRequested", bundle)
            }

            MetricsEventEnum.MetricsEvent_Payment_AndroidPay_WalletReceived_OK -> {
                bundle.putString("category", "Payment")
                firebaseAnalytics.logEvent("Payment_AndroidPay_WalletReceived_OK", bundle)
            }

            // Cut at 40 characters, so the logged name ends "_OK_Pro".
            MetricsEventEnum.MetricsEvent_Payment_AndroidPay_WalletReceived_OK_Proceed -> {
                bundle.putString("category", "Payment")
                firebaseAnalytics.logEvent("Payment_AndroidPay_WalletReceived_OK_Pro", bundle)
            }

            MetricsEventEnum.MetricsEvent_Payment_AndroidPay_WalletReceived_Cancel -> {
                bundle.putString("category", "Payment")
                firebaseAnalytics.logEvent("Payment_AndroidPay_WalletReceived_Cancel", bundle)
            }

            MetricsEventEnum.MetricsEvent_Payment_AndroidPay_WalletReceived_Other -> {
                bundle.putString("category", "Payment")

                // Both keys are read only when optionalParams is present. A missing key gives
                // null, which Bundle.putString accepts. A value that is present but not a String
                // throws ClassCastException from the cast, and the event is then not logged.
                if (optionalParams != null) {
                    bundle.putString("errorCode", optionalParams["errorCode"] as String?)
                    bundle.putString("resultCode", optionalParams["resultCode"] as String?)
                }

                firebaseAnalytics.logEvent("Payment_AndroidPay_WalletReceived_Other", bundle)
            }

            // The only ScreenView event sent through logEvent. Screen tracking by activity goes
            // through sendScreenNameAnalytics instead.
            MetricsEventEnum.MetricsEvent_ScreenView_LandingPage -> {
                bundle.putString("category", "ScreenView")
                firebaseAnalytics.logEvent("ScreenView_LandingPage", bundle)
            }

            // Three Token events tell 401 responses apart by the state of the token (valid,
            // expired, none). None of them carries extra parameters.
            MetricsEventEnum.MetricsEvent_Token_401WithValidTokenFromApi -> {
                bundle.putString("category", "Token")
                firebaseAnalytics.logEvent("Token_401WithValidTokenFromApi", bundle)
            }

            MetricsEventEnum.MetricsEvent_Token_401WithExpiredTokenFromApi -> {
                bundle.putString("category", "Token")
                firebaseAnalytics.logEvent("Token_401WithExpiredTokenFromApi", bundle)
            }

            MetricsEventEnum.MetricsEvent_Token_401WithNoTokenFromApi -> {
                bundle.putString("category", "Token")
                firebaseAnalytics.logEvent("Token_401WithNoTokenFromApi", bundle)
            }

            MetricsEventEnum.MetricsEvent_Token_400FromIda -> {
                bundle.putString("category", "Token")
                // The "tokenId" entry becomes the label, so it must be a String or null. Without
                // optionalParams the event is logged with only "guest" and "category".
                if (optionalParams != null) {
                    bundle.putString("label", optionalParams["tokenId"] as String?)
                }
                firebaseAnalytics.logEvent("Token_400FromIda", bundle)
            }

            MetricsEventEnum.MetricsEvent_ClockSkew_MoreThanFiveMinutes -> {
                bundle.putString("category", "ClockSkew")
                firebaseAnalytics.logEvent("ClockSkew_MoreThanOneMinute", bundle)
            }

            // The FPS category starts here and runs to the receipt events below. It is the largest
            // group, covering navigation, searches, payment successes and payment failures.
            MetricsEventEnum.MetricsEvent_FPS_EnteredFPSSection -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_EnteredFPSSection", bundle)
            }

            MetricsEventEnum.MetricsEvent_FPS_TappedFPSPayTab -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_TappedFPSPayTab", bundle)
            }

            MetricsEventEnum.MetricsEvent_FPS_TappedFPSHistoryTab -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_TappedFPSHistoryTab", bundle)
            }

            // This and the five SearchFailed branches that follow read "cityCode" from
            // optionalParams into "label", so the search events can be split by city. The same
            // String-or-null rule on the cast applies.
            MetricsEventEnum.MetricsEvent_FPS_SearchSucceeded -> {
                bundle.putString("category", "FPS")
                if (optionalParams != null) {
                    bundle.putString("label", optionalParams["cityCode"] as String?)
                }
                firebaseAnalytics.logEvent("FPS_SearchSucceeded", bundle)
            }

            MetricsEventEnum.MetricsEvent_FPS_SearchFailed_FpsNotFound -> {
                bundle.putString("category", "FPS")
                if (optionalParams != null) {
                    bundle.putString("label", optionalParams["cityCode"] as String?)
                }
                firebaseAnalytics.logEvent("FPS_SearchFailed_FpsNotFound", bundle)
            }

            MetricsEventEnum.MetricsEvent_FPS_SearchFailed_FpsAlreadyPaid -> {
                bundle.putString("category", "FPS")
                if (optionalParams != null) {
                    bundle.putString("label", optionalParams["cityCode"] as String?)
                }
                firebaseAnalytics.logEvent("FPS_SearchFailed_FpsAlreadyPaid", bundle)
            }

            MetricsEventEnum.MetricsEvent_FPS_SearchFailed_FpsNotPayable -> {
                bundle.putString("category", "FPS")
                if (optionalParams != null) {
                    bundle.putString("label", optionalParams["cityCode"] as String?)
                }
                firebaseAnalytics.logEvent("FPS_SearchFailed_FpsNotPayable", bundle)
            }

            // The longest search name, "FPS_SearchFailed_FpsTransferredToAntai", is 38 characters,
            // so it fits without being cut.
            MetricsEventEnum.MetricsEvent_FPS_SearchFailed_FpsTransferredToAntai -> {
                bundle.putString("category", "FPS")
                if (optionalParams != null) {
                    bundle.putString("label", optionalParams["cityCode"] as String?)
                }
                firebaseAnalytics.logEvent("FPS_SearchFailed_FpsTransferredToAntai", bundle)
            }

            MetricsEventEnum.MetricsEvent_FPS_SearchFailed_FpsCancelled -> {
                bundle.putString("category", "FPS")
                if (optionalParams != null) {
                    bundle.putString("label", optionalParams["cityCode"] as String?)
                }
                firebaseAnalytics.logEvent("FPS_SearchFailed_FpsCancelled", bundle)
            }

            // Successful FPS payments get one event name for each card brand and each payment path
            // (direct, AndroidPay, Reduced, Reduced plus AndroidPay). The brand is written into
            // the name, not passed as a parameter.
            MetricsEventEnum.MetricsEvent_FPS_PaymentSuccessful_Visa -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_PaymentSuccessful_Visa", bundle)
            }

            MetricsEventEnum.MetricsEvent_FPS_PaymentSuccessful_Mastercard -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_PaymentSuccessful_Mastercard", bundle)
            }

            MetricsEventEnum.MetricsEvent_FPS_PaymentSuccessful_AmericanExpress -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_PaymentSuccessful_AmericanExpress", bundle)
            }

            MetricsEventEnum.MetricsEvent_FPS_PaymentSuccessful_Discover -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_PaymentSuccessful_Discover", bundle)
            }

            // In the AndroidPay names, AmericanExpress is logged as "Amex" and Mastercard as "MC",
            // while Discover is cut to "Discove" at 40 characters.
            MetricsEventEnum.MetricsEvent_FPS_PaymentSuccessful_AndroidPay_AmericanExpress -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_PaymentSuccessful_AndroidPay_Amex", bundle)
            }

            MetricsEventEnum.MetricsEvent_FPS_PaymentSuccessful_AndroidPay_Discover -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_PaymentSuccessful_AndroidPay_Discove", bundle)
            }

            MetricsEventEnum.MetricsEvent_FPS_PaymentSuccessful_AndroidPay_Mastercard -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_PaymentSuccessful_AndroidPay_MC", bundle)
            }

            MetricsEventEnum.MetricsEvent_FPS_PaymentSuccessful_AndroidPay_Visa -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_PaymentSuccessful_AndroidPay_Visa", bundle)
            }

            // The Reduced names repeat the brand pattern. Reduced combined with AndroidPay
            // shortens "AndroidPay" to "AP", for example "FPS_PaymentSuccessful_Reduced_AP_Visa".
            MetricsEventEnum.MetricsEvent_FPS_PaymentSuccessful_Reduced_Visa -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_PaymentSuccessful_Reduced_Visa", bundle)
            }

            MetricsEventEnum.MetricsEvent_FPS_PaymentSuccessful_Reduced_Mastercard -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_PaymentSuccessful_Reduced_Mastercard", bundle)
            }

            MetricsEventEnum.MetricsEvent_FPS_PaymentSuccessful_Reduced_AmericanExpress -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_PaymentSuccessful_Reduced_Amex", bundle)
            }

            MetricsEventEnum.MetricsEvent_FPS_PaymentSuccessful_Reduced_Discover -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_PaymentSuccessful_Reduced_Discover", bundle)
            }

            MetricsEventEnum.MetricsEvent_FPS_PaymentSuccessful_Reduced_AndroidPay_AmericanExpress -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_PaymentSuccessful_Reduced_AP_Amex", bundle)
            }

            MetricsEventEnum.MetricsEvent_FPS_PaymentSuccessful_Reduced_AndroidPay_Discover -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_PaymentSuccessful_Reduced_AP_Discove", bundle)
            }

            MetricsEventEnum.MetricsEvent_FPS_PaymentSuccessful_Reduced_AndroidPay_Mastercard -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_PaymentSuccessful_Reduced_AP_MC", bundle)
            }

            MetricsEventEnum.MetricsEvent_FPS_PaymentSuccessful_Reduced_AndroidPay_Visa -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_PaymentSuccessful_Reduced_AP_Visa", bundle)
            }

            // Failure events name the reason in the event name. Like the other FPS payment events,
            // they carry no optional parameters.
            MetricsEventEnum.MetricsEvent_FPS_PaymentFailed_InvalidRequest -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_PaymentFailed_InvalidRequest", bundle)
            }

            MetricsEventEnum.MetricsEvent_FPS_PaymentFailed_FpsEtagNotMatch -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_PaymentFailed_FpsEtagNotMatch", bundle)
            }

            MetricsEventEnum.MetricsEvent_FPS_PaymentFailed_IncorrectPaymentAmount -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_PaymentFailed_IncorrectPaymentAmount", bundle)
            }

            MetricsEventEnum.MetricsEvent_FPS_PaymentFailed_InvalidFpsLifecycle -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_PaymentFailed_InvalidFpsLifecycle", bundle)
            }

            MetricsEventEnum.MetricsEvent_FPS_PaymentFailed_InvalidFpsPayment -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_PaymentFailed_InvalidFpsPayment", bundle)
            }

            MetricsEventEnum.MetricsEvent_FPS_PaymentFailed_UnsupportedCurrency -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_PaymentFailed_UnsupportedCurrency", bundle)
            }

            // Shortened to "FpsServerConfigNotFnd" so that the full name stays within 40
            // characters.
            MetricsEventEnum.MetricsEvent_FPS_PaymentFailed_FpsServerConfigurationNotFound -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_PaymentFailed_FpsServerConfigNotFnd", bundle)
            }

            // In the PaymentActionStatusCode group, that long part of the enum name is logged as
            // "PASC", which keeps every name in this run of eleven branches short.
            MetricsEventEnum.MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_Offline -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_PaymentFailed_PASC_Offline", bundle)
            }

            MetricsEventEnum.MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_PaymentActionNotProcessed -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_PaymentFailed_PASC_NotProcessed", bundle)
            }

            MetricsEventEnum.MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_ValidationError -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_PaymentFailed_PASC_ValidationError", bundle)
            }

            MetricsEventEnum.MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_InvalidPaymentMethodPayload -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_PaymentFailed_PASC_InvalidPayload", bundle)
            }

            MetricsEventEnum.MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_NoResult -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_PaymentFailed_PASC_NoResult", bundle)
            }

            MetricsEventEnum.MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_ManualReview -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_PaymentFailed_PASC_ManualReview", bundle)
            }

            MetricsEventEnum.MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_IssuerDeclined -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_PaymentFailed_PASC_IssuerDeclined", bundle)
            }

            MetricsEventEnum.MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_TimedOut -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_PaymentFailed_PASC_TimedOut", bundle)
            }

            MetricsEventEnum.MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_InvalidVendorId -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_PaymentFailed_PASC_InvalidVendorId", bundle)
            }

            // Shortened further to "InvalidVendorCurr", since
            // "FPS_PaymentFailed_PASC_InvalidVendorCurrency" would be 44 characters.
            MetricsEventEnum.MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_InvalidVendorCurrency -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_PaymentFailed_PASC_InvalidVendorCurr", bundle)
            }

            MetricsEventEnum.MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_InvalidVendorPaymentMethod -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_PaymentFailed_PASC_InvalidVendorPM", bundle)
            }

            MetricsEventEnum.MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_Unknown -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_PaymentFailed_PASC_Unknown", bundle)
            }

            // The two receipt events end the FPS group and, like most FPS events, carry only
            // "guest" and "category".
            MetricsEventEnum.MetricsEvent_FPS_TappedReceiptSeeMoreDetails -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_TappedReceiptSeeMoreDetails", bundle)
            }

            MetricsEventEnum.MetricsEvent_FPS_ExportedReceipt -> {
                bundle.putString("category", "FPS")
                firebaseAnalytics.logEvent("FPS_ExportedReceipt", bundle)
            }

            // The "region" entry becomes the label, so support calls can be counted by region. It
            // must be a String or null, or the cast throws before logging.
            MetricsEventEnum.MetricsEvent_Support_CallSupport -> {
                bundle.putString("category", "Support")
                if (optionalParams != null) {
                    bundle.putString("label", optionalParams["region"] as String?)
                }
                firebaseAnalytics.logEvent("Support_CallSupport", bundle)
            }

            // The only OffStreet event, with no extra parameters.
            MetricsEventEnum.MetricsEvent_OffStreet_EnteredOffStreetSection -> {
                bundle.putString("category", "OffStreet")
                firebaseAnalytics.logEvent("OffStreet_EnteredOffStreetSection", bundle)
            }
            // One branch serves four enum values, so they share the "Availability" category and
            // the same label and value logic and differ only in their logged name.
            MetricsEventEnum.MetricsEvent_Availability_AvailabilityChanged, MetricsEventEnum.MetricsEvent_Availability_AvailabilityCalled, MetricsEventEnum.MetricsEvent_Availability_MapOpened, MetricsEventEnum.MetricsEvent_Availability_MapClosed -> {
                bundle.putString("category", "Availability")
                // With optionalParams present, both the label and the value are written. The value
                // step needs "availability_enabled" to be present as a Boolean, or
                // buildAvailabilityValue throws and nothing is logged.
                if (optionalParams != null) {
                    // "map_session_id" ties the map events (opened, closed, called, changed) of
                    // one session together through their shared label.
                    bundle.putString("label", optionalParams["map_session_id"] as String?)
                    // Stored as a Long, for example 101 when classes 1 and 3 are on, or -1 when
                    // availability is off.
                    bundle.putLong("value", buildAvailabilityValue(optionalParams))
                }
                // Unlike the other branches, the event name comes from the enum value's string
                // form, so renaming the enum constant renames the logged event. Those names must
                // also stay within 40 characters.
                firebaseAnalytics.logEvent(metricsEvent.toString(), bundle)
            }
            else -> firebaseAnalytics.logEvent("Unspecified", bundle)
        }
    }

    /**
     * Does not go through sendAnalytics, so it sets no user id, no "guest" entry and no category;
     * it only tags the given activity with a screen name.
     */
    override fun sendScreenNameAnalytics(screenName: String, activity: Activity) {
        // The third argument is the screen class override. Passing null leaves Firebase to record
        // the activity's own class as the screen class.
        firebaseAnalytics.setCurrentScreen(activity, screenName, null)
    }

    // Encodes the enabled availability classes as decimal digits (1, 10, 100); -1 when availability is off
    private fun buildAvailabilityValue(optionalParams: Map<String, Any>): Long {
        // The cast needs a Boolean under this key. A missing key yields null, and the non-null
        // cast then throws, so callers must always supply it.
        if (optionalParams["availability_enabled"] as Boolean) {
            // These three flags are read only when availability is enabled, and each must also be
            // a present Boolean. When availability is off they are never read, so they may be left
            // out then.
            val hasClass1 = optionalParams["availability_class_1"] as Boolean
            val hasClass2 = optionalParams["availability_class_2"] as Boolean
            val hasClass3 = optionalParams["availability_class_3"] as Boolean
            // Each class sets its own decimal digit, so no sum can carry into another digit. All
            // three on gives 111; only class 2 gives 10.
            var rv: Long = 0
            if (hasClass1) rv += 1
            if (hasClass2) rv += 10
            if (hasClass3) rv += 100
            // Ranges from 0 (enabled with no class on) to 111. This keeps "enabled with no
            // classes" apart from the -1 returned below.
            return rv
        }

        // -1 marks availability as disabled, whatever the class flags say.
        return -1
    }
}
