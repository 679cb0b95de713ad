/*
 * Defines the closed set of metric event identifiers as constants without fields or a constructor,
 * so an event is told apart only by identity, name() and ordinal. Declaration order fixes each
 * ordinal, the order of values() and the result of Enum.compareTo. Every name begins with
 * MetricsEvent_, and toString() returns that name for all constants except four Availability ones,
 * whose bodies return short strings. valueOf takes only declared names, never those short strings.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

public enum MetricsEventEnum {

    /**
     * Declared first, so it is ordinal 0 and first in values(); MetricsEvent_App_Launched below is
     * ordinal 1.
     */
    MetricsEvent_Unspecified,

    MetricsEvent_App_Launched,
    MetricsEvent_App_FirstOpen,
    MetricsEvent_App_Geopics_Served_From_Cache,
    MetricsEvent_App_Geopics_Served_From_Network,
    MetricsEvent_App_Geopics_Served_From_Default,
    MetricsEvent_App_User_Exited_Without_RegOrLogin,
    MetricsEvent_App_NfcLocationProcessed,

    /**
     * Ordinal 8, after the seven App constants at ordinals 1 to 7; adding one more App event above
     * here would move this constant and every later one up by one.
     */
    MetricsEvent_Login_SignInButton_Clicked,
    MetricsEvent_Login_SubmitCredentials_Clicked,
    MetricsEvent_Login_Completed,

    /**
     * MetricsEvent_Account_AddVehicle and its four vehicle-type variants are five separate values
     * with no link between them, so a switch or EnumSet must name each one it handles.
     */
    MetricsEvent_Account_AddVehicle,
    MetricsEvent_Account_AddVehicle_Car,
    MetricsEvent_Account_AddVehicle_Truck,
    MetricsEvent_Account_AddVehicle_Motorcycle,
    MetricsEvent_Account_AddVehicle_Scooter,

    MetricsEvent_Account_LocationService_Enabled,

    MetricsEvent_Account_Created,
    MetricsEvent_Account_Complete,
    MetricsEvent_Flow_Registration_Started,
    MetricsEvent_Flow_Registration_Completed,

    MetricsEvent_Flow_Choose_Location_From_Search,
    MetricsEvent_Flow_No_Parking_Allowed_Location,
    MetricsEvent_Flow_Choose_Location_From_History,
    MetricsEvent_Flow_Choose_Location_With_Stall,
    MetricsEvent_Flow_Choose_Location_Completed,

    MetricsEvent_Flow_Choose_Duration_Completed,
    MetricsEvent_Flow_Choose_Duration_SelectDuration,
    MetricsEvent_Flow_Choose_Duration_SelectParkUntil,
    MetricsEvent_Flow_Backgrounded_Without_Confirm_Parking,
    MetricsEvent_Flow_Payment_Completed,
    /**
     * Distinct from MetricsEvent_PaymentFlow_PaymentCompletedWithAndroidPay further down despite
     * the similar name: == between them is false, and each needs its own switch case.
     */
    MetricsEvent_Flow_Payment_CompletedWithAndroidPay,
    MetricsEvent_Flow_Payment_CompletedWithCreditCard,

    MetricsEvent_Flow_ParkingSession_Started,
    MetricsEvent_Flow_StartParking_WithDuration,
    MetricsEvent_Flow_StartParking_WithParkUntil,

    /**
     * Mirrors the Flow_ constants above under an ExtendFlow_ prefix; only the names differ, so
     * code that treats starting and extending alike has to list both sets.
     */
    MetricsEvent_ExtendFlow_Initiated_From_ActiveSession,
    MetricsEvent_ExtendFlow_Initiated_From_AlreadyParked,


    MetricsEvent_ExtendFlow_Duration_Completed,

    MetricsEvent_ExtendFlow_Cannot_Extend_Session_Expired,
    MetricsEvent_ExtendFlow_Backgrounded_Without_Confirm_Parking,
    MetricsEvent_ExtendFlow_Payment_Completed,
    MetricsEvent_ExtendFlow_Payment_CompletedWithAndroidPay,
    MetricsEvent_ExtendFlow_Payment_CompletedWithCreditCard,
    MetricsEvent_ExtendFlow_ParkingSession_Extended,
    MetricsEvent_ExtendFlow_Parking_WithDuration,
    MetricsEvent_ExtendFlow_Parking_WithParkUntil,

    MetricsEvent_StopFlow_Button_Clicked,
    MetricsEvent_StopFlow_Confirmed,
    MetricsEvent_StopFlow_ParkingSession_Stopped,

    MetricsEvent_Flow_Complete_Payment_From_Notification,
    MetricsEvent_Flow_Ignore_Payment_From_Notification,

    MetricsEvent_Notification_ExtendParking_Click,
    MetricsEvent_Notification_ExtendParking_Payment,

    MetricsEvent_AccountManagement_PaymentCardListViewed,
    MetricsEvent_AccountManagement_AddNewCardTapped,
    MetricsEvent_AccountManagement_UpdateCardTapped,
    MetricsEvent_AccountManagement_RemoveCardTapped,
    MetricsEvent_AccountManagement_ScanCardTapped,
    MetricsEvent_AccountManagement_ScanCardSuccess,
    MetricsEvent_AccountManagement_NewCardAddedSuccess,
    /**
     * Brand suffixes differ across groups, _Amex here but _AmericanExpress in the Payment_Success
     * and FPS groups, so a name built from one spelling and passed to valueOf throws
     * IllegalArgumentException for the other group.
     */
    MetricsEvent_AccountManagement_NewCardAddedSuccess_Amex,
    MetricsEvent_AccountManagement_NewCardAddedSuccess_Visa,
    MetricsEvent_AccountManagement_NewCardAddedSuccess_Mastercard,
    MetricsEvent_AccountManagement_NewCardAddedSuccess_Discover,
    MetricsEvent_AccountManagement_CardReplacedSuccess,
    MetricsEvent_AccountManagement_NewCardAddedFail,
    MetricsEvent_AccountManagement_CardReplacedFail,

    MetricsEvent_Payment_LastUsedCardNotAvailable,
    MetricsEvent_Payment_LastUsedCardExpired,
    MetricsEvent_Payment_CardInOverlayTapped,
    MetricsEvent_Payment_AndroidPayInOverlayTapped,

    MetricsEvent_Payment_AndroidPay_WalletRequested,
    MetricsEvent_Payment_AndroidPay_WalletReceived_OK,
    MetricsEvent_Payment_AndroidPay_WalletReceived_OK_Proceed,
    MetricsEvent_Payment_AndroidPay_WalletReceived_Cancel,
    MetricsEvent_Payment_AndroidPay_WalletReceived_Other,

    MetricsEvent_Payment_Success,
    MetricsEvent_Payment_Success_CC,
    MetricsEvent_Payment_Success_CC_AmericanExpress,
    MetricsEvent_Payment_Success_CC_Discover,
    MetricsEvent_Payment_Success_CC_Mastercard,
    MetricsEvent_Payment_Success_CC_Visa,
    MetricsEvent_Payment_Success_Debit,
    MetricsEvent_Payment_Success_Start,
    MetricsEvent_Payment_Success_Start_CC,
    MetricsEvent_Payment_Success_Start_GooglePay,
    MetricsEvent_Payment_Success_Extension,
    MetricsEvent_Payment_Success_Extension_CC,
    MetricsEvent_Payment_Success_Extension_GooglePay,
    MetricsEvent_Payment_Success_GooglePay,
    MetricsEvent_Payment_Success_GooglePay_AmericanExpress,
    MetricsEvent_Payment_Success_GooglePay_Discover,
    MetricsEvent_Payment_Success_GooglePay_Mastercard,
    MetricsEvent_Payment_Success_GooglePay_Visa,
    MetricsEvent_Payment_Success_GooglePay_Debit,

    MetricsEvent_PaymentFlow_PaymentCompletedWithAndroidPay,
    MetricsEvent_PaymentFlow_PaymentCompletedWithCreditCard,

    MetricsEvent_ScreenView_LandingPage,

    MetricsEvent_Token_401WithValidTokenFromApi,
    MetricsEvent_Token_401WithExpiredTokenFromApi,
    MetricsEvent_Token_401WithNoTokenFromApi,
    MetricsEvent_Token_400FromIda,

    MetricsEvent_ClockSkew_MoreThanFiveMinutes,

    //FPS
    MetricsEvent_FPS_EnteredFPSSection,
    /**
     * The constants from MetricsEvent_FPS_EnteredFPSSection just above through
     * MetricsEvent_FPS_ExportedReceipt form one unbroken ordinal run. EnumSet.range over those two
     * ends therefore selects every MetricsEvent_FPS_ constant, as long as no other constant is
     * inserted inside the run. MetricsEvent_Amplitude_Fps_Paid and
     * MetricsEvent_Amplitude_FPS_SCA_Challenged lie outside it.
     */
    MetricsEvent_FPS_TappedFPSPayTab,
    MetricsEvent_FPS_TappedFPSHistoryTab,
    MetricsEvent_FPS_SearchSucceeded,
    MetricsEvent_FPS_SearchFailed_FpsNotFound,
    MetricsEvent_FPS_SearchFailed_FpsAlreadyPaid,
    MetricsEvent_FPS_SearchFailed_FpsNotPayable,
    MetricsEvent_FPS_SearchFailed_FpsTransferredToAntai,
    MetricsEvent_FPS_SearchFailed_FpsCancelled,
    MetricsEvent_FPS_PaymentSuccessful,
    MetricsEvent_FPS_PaymentSuccessful_CreditCard,
    MetricsEvent_FPS_PaymentSuccessful_Visa,
    MetricsEvent_FPS_PaymentSuccessful_Mastercard,
    MetricsEvent_FPS_PaymentSuccessful_AmericanExpress,
    MetricsEvent_FPS_PaymentSuccessful_Discover,
    MetricsEvent_FPS_PaymentSuccessful_AndroidPay,
    MetricsEvent_FPS_PaymentSuccessful_AndroidPay_AmericanExpress,
    MetricsEvent_FPS_PaymentSuccessful_AndroidPay_Discover,
    MetricsEvent_FPS_PaymentSuccessful_AndroidPay_Mastercard,
    MetricsEvent_FPS_PaymentSuccessful_AndroidPay_Visa,

    /**
     * These ten follow the ten brand and method constants above, CreditCard through
     * AndroidPay_Visa, in the same order, so each Reduced ordinal is its counterpart's plus 10;
     * for example, Reduced_Visa is Visa plus 10. The plain MetricsEvent_FPS_PaymentSuccessful has
     * no Reduced match.
     */
    MetricsEvent_FPS_PaymentSuccessful_Reduced_CreditCard,
    MetricsEvent_FPS_PaymentSuccessful_Reduced_Visa,
    MetricsEvent_FPS_PaymentSuccessful_Reduced_Mastercard,
    MetricsEvent_FPS_PaymentSuccessful_Reduced_AmericanExpress,
    MetricsEvent_FPS_PaymentSuccessful_Reduced_Discover,
    MetricsEvent_FPS_PaymentSuccessful_Reduced_AndroidPay,
    MetricsEvent_FPS_PaymentSuccessful_Reduced_AndroidPay_AmericanExpress,
    MetricsEvent_FPS_PaymentSuccessful_Reduced_AndroidPay_Discover,
    MetricsEvent_FPS_PaymentSuccessful_Reduced_AndroidPay_Mastercard,
    MetricsEvent_FPS_PaymentSuccessful_Reduced_AndroidPay_Visa,

    /**
     * The failures without a PaymentActionStatusCode_ part come first, then the
     * PaymentActionStatusCode_ set ending in _Unknown; the enum has no fromString, so choosing
     * _Unknown for an unmatched code is left to the caller.
     */
    MetricsEvent_FPS_PaymentFailed_InvalidRequest,
    MetricsEvent_FPS_PaymentFailed_FpsEtagNotMatch,
    MetricsEvent_FPS_PaymentFailed_IncorrectPaymentAmount,
    MetricsEvent_FPS_PaymentFailed_InvalidFpsLifecycle,
    MetricsEvent_FPS_PaymentFailed_InvalidFpsPayment,
    MetricsEvent_FPS_PaymentFailed_UnsupportedCurrency,
    MetricsEvent_FPS_PaymentFailed_FpsServerConfigurationNotFound,
    MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_Offline,
    MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_PaymentActionNotProcessed,
    MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_ValidationError,
    MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_InvalidPaymentMethodPayload,
    MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_NoResult,
    MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_ManualReview,
    MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_IssuerDeclined,
    MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_TimedOut,
    MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_InvalidVendorId,
    MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_InvalidVendorCurrency,
    MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_InvalidVendorPaymentMethod,
    MetricsEvent_FPS_PaymentFailed_PaymentActionStatusCode_Unknown,
    MetricsEvent_FPS_TappedReceiptSeeMoreDetails,
    MetricsEvent_FPS_ExportedReceipt,

    MetricsEvent_Support_CallSupport,
    MetricsEvent_Maps_MapViewed,
    MetricsEvent_Maps_LocationTapped,
    MetricsEvent_Maps_ParkButtonTapped,
    MetricsEvent_Maps_MoreInfoTapped,
    MetricsEvent_Maps_SearchBarTapped,
    MetricsEvent_Maps_MenuButtonTapped,
    MetricsEvent_Maps_BackButtonTapped,
    MetricsEvent_Maps_ClearSearchResultTapped,
    MetricsEvent_Maps_ExecuteSearchTapped,
    MetricsEvent_Maps_NearbyTabTapped,
    MetricsEvent_Maps_RecentTabTapped,
    MetricsEvent_Maps_FavoriteTabTapped,
    MetricsEvent_Maps_ActivityTabTapped,
    MetricsEvent_Maps_ParkTabTapped,
    MetricsEvent_Maps_RecenterMapTapped,
    MetricsEvent_Maps_PinVehicleTapped,
    MetricsEvent_Maps_ZoomLevelAdjustedTapped,
    MetricsEvent_Maps_ZonePreselected,
    MetricsEvent_OptIn_Promotions,
    MetricsEvent_OptIn_PartnerPromotions,
    MetricsEvent_OptIn_Feedback,
    MetricsEvent_OptIn_ClientNotice,
    MetricsEvent_OptIn_NewsServices,

    MetricsEvent_OffStreet_EnteredOffStreetSection,

    /**
     * Prefixes do not merge constants: MetricsEvent_Amplitude_Map_Opened here and
     * MetricsEvent_Availability_MapOpened below are separate values. toString() gives
     * MetricsEvent_Amplitude_Map_Opened for the first but Map_Opened for the second.
     */
    MetricsEvent_Amplitude_App_Installed,
    MetricsEvent_Amplitude_Location_Selected,
    MetricsEvent_Amplitude_Vehicle_Selected,
    MetricsEvent_Amplitude_Payment_Selected,
    MetricsEvent_Amplitude_Duration_Entered,
    MetricsEvent_Amplitude_Parking_Restricted,
    MetricsEvent_Amplitude_Parking_Started,
    MetricsEvent_Amplitude_Push_Reminder_Sent,
    MetricsEvent_Amplitude_Parking_Stopped,
    MetricsEvent_Amplitude_Vehicle_Added,
    MetricsEvent_Amplitude_Payment_Added,
    MetricsEvent_Amplitude_Fps_Paid,
    MetricsEvent_Amplitude_FPS_SCA_Challenged,
    MetricsEvent_Amplitude_Terms_Prompted,
    MetricsEvent_Amplitude_Onboarding_Skipped,
    MetricsEvent_Amplitude_User_Registered,
    MetricsEvent_Amplitude_User_Logged_In,
    MetricsEvent_Amplitude_Welcome_Viewed,
    MetricsEvent_Amplitude_Registration_Viewed,
    MetricsEvent_Amplitude_Map_Opened,
    MetricsEvent_Amplitude_Map_Closed,
    MetricsEvent_Amplitude_Location_More_Info_Viewed,
    MetricsEvent_Amplitude_Parking_History_Viewed,
    MetricsEvent_Amplitude_Parking_History_Detail_Viewed,
    MetricsEvent_Amplitude_Parking_History_Exported,
    MetricsEvent_Amplitude_Parking_History_User_Logged_Out,
    MetricsEvent_Amplitude_User_Logged_Out,
    MetricsEvent_Amplitude_Vehicle_Removed,
    MetricsEvent_Amplitude_Payment_Removed,
    MetricsEvent_Amplitude_Help_Selected,
    MetricsEvent_Amplitude_App_Backgrounded,

    MetricsEvent_Amplitude_User_Continued_As_Guest,

    MetricsEvent_QuaviVia_Coupon_Apply_Coupon_Clicked,
    MetricsEvent_QuaviVia_Coupon_Coupon_Applied,
    MetricsEvent_QuaviVia_Coupon_Report_Content,
    MetricsEvent_QuaviVia_Coupon_Merchant_Map_Clicked,
    MetricsEvent_QuaviVia_QuaviViaBusiness_Tapped,
    MetricsEvent_QuaviVia_ParkingCoupons_Clicked,
    MetricsEvent_Amplitude_Rokt_Offer_Displayed,
    /**
     * A constant with a body is an anonymous subclass, so getClass() is not
     * MetricsEventEnum.class, though getDeclaringClass() is; ==, switch and EnumSet still treat it
     * like any other constant. toString() returns Availability_Changed, while name() stays
     * MetricsEvent_Availability_AvailabilityChanged.
     */
    MetricsEvent_Availability_AvailabilityChanged {
        @Override
        public String toString() {
            return "Availability_Changed";
        }
    },
    /**
     * Gives Availability_Called; none of the four short strings begins with MetricsEvent_, so none
     * can equal another constant's default toString().
     */
    MetricsEvent_Availability_AvailabilityCalled  {
        @Override
        public String toString() {
            return "Availability_Called";
        }
    },
    /**
     * Gives Map_Opened, yet valueOf("Map_Opened") throws IllegalArgumentException because lookup
     * uses name(), so MetricsEvent_Availability_MapOpened is the string to pass.
     */
    MetricsEvent_Availability_MapOpened {
        @Override
        public String toString() {
            return "Map_Opened";
        }
    },
    /**
     * Gives Map_Closed, unlike MetricsEvent_Amplitude_Map_Closed, which keeps its full name as its
     * toString().
     */
    MetricsEvent_Availability_MapClosed {
        @Override
        public String toString() {
            return "Map_Closed";
        }
    },

    // Events of the account screens, after the others so no earlier ordinal moves.
    MetricsEvent_Amplitude_HomeScreen_Landed,
    MetricsEvent_Verify_Phone_Triggered,
    MetricsEvent_Verify_Phone_Success,
    /**
     * One value for every verification outcome; since the enum has no fields, whether the code
     * passed must travel beside the constant.
     */
    MetricsEvent_Verify_Code_Result,
    MetricsEvent_Reset_Password_Clicked,
    MetricsEvent_Consent_Changed,
    MetricsEvent_Amplitude_Delete_Account_Viewed,
    MetricsEvent_Amplitude_Delete_Account_Clicked,
    MetricsEvent_Amplitude_Account_Deleted,
    MetricsEvent_Amplitude_Personal_Info_Saved,

    /**
     * A location number looked up that the inventory doesn't know.
     */
    MetricsEvent_Restriction_LocationNotFound,
    // SCA challenge, order totals and pay-on-exit events of the parking flow
    MetricsEvent_Amplitude_SCA_Challenge_Viewed,
    /**
     * Viewed, Responded and Dismissed give one challenge three consecutive ordinals.
     * MetricsEvent_Amplitude_Parking_SCA_Challenged, MetricsEvent_Amplitude_SCA_Challenged and
     * MetricsEvent_Amplitude_FPS_SCA_Challenged are three more separate values.
     */
    MetricsEvent_Amplitude_SCA_Challenge_Responded,
    MetricsEvent_Amplitude_SCA_Challenge_Dismissed,
    MetricsEvent_Amplitude_SCA_Parking_Prompt_Clicked,
    MetricsEvent_Amplitude_Order_Totals_Viewed,
    MetricsEvent_Amplitude_PayOnExit_Vehicle_Confirmed,
    MetricsEvent_Amplitude_PayOnExit_PayAndLeave_Selected,
    MetricsEvent_Amplitude_User_Navigated,
    /**
     * MetricsEvent_AppsFlyer_Payment_Success and its _GooglePay variants repeat earlier
     * Payment_Success names under another prefix but share no identity or ordinal with them, so
     * matching one never matches the other.
     */
    MetricsEvent_AppsFlyer_Payment_Success,
    MetricsEvent_AppsFlyer_Payment_Success_GooglePay,
    MetricsEvent_AppsFlyer_Payment_Success_GooglePay_AmericanExpress,
    MetricsEvent_AppsFlyer_Payment_Success_GooglePay_Discover,
    MetricsEvent_AppsFlyer_Payment_Success_GooglePay_Mastercard,
    MetricsEvent_AppsFlyer_Payment_Success_GooglePay_Visa,
    /**
     * The _PayPal and _Melrivel Success, Start and Extension triples sit far from the _CC and
     * _GooglePay ones, so no ordinal range covers every Start event.
     * MetricsEvent_Payment_Success_Start and its _CC, _GooglePay, _PayPal and _Melrivel variants
     * must be named one by one.
     */
    MetricsEvent_Payment_Success_PayPal,
    MetricsEvent_Payment_Success_Start_PayPal,
    MetricsEvent_Payment_Success_Extension_PayPal,
    MetricsEvent_Payment_Success_Melrivel,
    MetricsEvent_Payment_Success_Start_Melrivel,
    MetricsEvent_Payment_Success_Extension_Melrivel,
    /**
     * Cancellations for these two payment methods have their own constants; the FPS PaymentFailed
     * set above has none with a _PayPal or _Melrivel suffix.
     */
    MetricsEvent_Amplitude_PaymentFailed_PayPalCancelled,
    MetricsEvent_Amplitude_PaymentFailed_MelrivelCancelled,
    // Confirm-parking events and the card check's challenge
    MetricsEvent_Amplitude_Confirmation_Viewed,
    MetricsEvent_Amplitude_Parking_Requested,
    MetricsEvent_Amplitude_Pending_Charge_Info_Clicked,
    /**
     * Launched and Viewed are two values for one modal, so counting either one does not count the
     * other.
     */
    MetricsEvent_Sms_Modal_Launched,
    MetricsEvent_Sms_Modal_Viewed,
    MetricsEvent_Amplitude_Parking_SCA_Challenged,
    MetricsEvent_Amplitude_SCA_Challenged,
    // Choose duration opened from the extend-parking notification
    MetricsEvent_AppsFlyer_Notification_ExtendParking_Click,

    // card and vehicle forms
    MetricsEvent_AppsFlyer_AccountManagement_ScanCardTapped,
    /**
     * The AppsFlyer_ constant above shares its suffix with
     * MetricsEvent_AccountManagement_ScanCardTapped yet is a separate value; the two form
     * constants here have no earlier counterpart.
     */
    MetricsEvent_Amplitude_Add_Payment_Card_Viewed,
    MetricsEvent_Amplitude_Vehicle_Details_Viewed,
    // pay on exit's leaving-too-soon and payment-not-required notices
    MetricsEvent_Amplitude_PayOnExit_LeavingTooSoon_Displayed,
    MetricsEvent_Amplitude_PayOnExit_PaymentNotRequired_Displayed,
    // the home's email verification modal
    MetricsEvent_Amplitude_Verify_Email_Modal_Viewed,
    MetricsEvent_Amplitude_Verify_Email_Modal_Clicked,
    MetricsEvent_Amplitude_Verify_Email_Modal_Email_Changed,

    /**
     * Closes the constant list; because the last constant keeps its comma, a new event goes on its
     * own line above this one, also ending in a comma.
     */
    ;
}
