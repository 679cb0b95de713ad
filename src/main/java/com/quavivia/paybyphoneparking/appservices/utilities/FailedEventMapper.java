/*
 * Turns a failed-event name and reason code from the API into text for the user. messageForEvent
 * matches the event name exactly and hands the reason to one of the per-family messagesFor
 * methods. Each of those matches the reason and loads a localized string through
 * getStringFromResources, which reads resources from the shared AndroidClientContext. A family
 * method that doesn't know a reason returns an empty string, and messageForEvent then substitutes
 * a marked unmapped text naming both codes, so an unhandled pair shows up on screen. The client
 * context must be set before any lookup.
 */
package com.quavivia.paybyphoneparking.appservices.utilities;

import android.content.res.Resources;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;

//
//   Please add all FAILED EVENT strings to
//   translate here where necessary.
//
public class FailedEventMapper {

    /**
     * Both arguments must be non-null, because compareTo is called on eventName at once and on
     * eventReason inside whichever family method is chosen. Matching is exact and case-sensitive,
     * so "paymentfailed" counts as unmapped. Several event names share one mapper, for example the
     * v1 and _V3 variants of the same failure.
     */
    public static String messageForEvent( String eventName, String eventReason ) {
        // Stays empty when no event name matches, which leads to the unmapped text below.
        String sRetVal = "";
        if( eventName.compareTo("CreateParkingAccountFailed") == 0 ) {
            // Creating a parking account has its own table of only two reasons.
            sRetVal = messagesForCreateParkingAccountFailed(eventReason);
        }
        else if( eventName.compareTo("AddVehicleFailed") == 0 ) {
            // Add, add _V3 and update vehicle failures all share one reason table.
            sRetVal = messagesForAddOrUpdateVehicleFailed(eventReason);
        }
        else if( eventName.compareTo("AddVehicleFailed_V3") == 0 ) {
            sRetVal = messagesForAddOrUpdateVehicleFailed(eventReason);
        }
        else if( eventName.compareTo("UpdateVehicleFailed") == 0 ) {
            sRetVal = messagesForAddOrUpdateVehicleFailed(eventReason);
        }
        else if( eventName.compareTo("DeleteVehicleFailed") == 0 ) {
            sRetVal = messagesForDeleteVehicleFailed(eventReason);
        }
        else if( eventName.compareTo("AddMemberPreferencesFailed") == 0 ) {
            // Add and update member preferences share a table that knows only UserNotRegistered.
            sRetVal = messagesForAddOrUpdateMemberPreferencesFailed(eventReason);
        }
        else if( eventName.compareTo("UpdateMemberPreferencesFailed") == 0 ) {
            sRetVal = messagesForAddOrUpdateMemberPreferencesFailed(eventReason);
        }
        else if( eventName.compareTo("StartParkingFailed") == 0 ) {
            // Start, start _V3, extend and duration-format failures all use the start/extend
            // mapper.
            sRetVal = messagesForStartOrExtendParkingFailed(eventReason);
        }
        else if( eventName.compareTo("StartParkingFailed_V3") == 0 ) {
            sRetVal = messagesForStartOrExtendParkingFailed(eventReason);
        }
        else if( eventName.compareTo("ExtendParkingFailed") == 0 ) {
            sRetVal = messagesForStartOrExtendParkingFailed(eventReason);
        }
        else if( eventName.compareTo("DurationInvalidFormat") == 0 ) {
            // A duration-format event name is routed here too, and its reason still picks the
            // text: the reason DurationInvalidFormat gives the invalid-duration warning.
            sRetVal = messagesForStartOrExtendParkingFailed(eventReason);
        }
        else if( eventName.compareTo("PaymentFailed") == 0 ) {
            // The payment mapper returns an unknown reason unchanged, so for payment events the
            // unmapped text appears only when the reason itself is empty.
            sRetVal = messagesForPaymentFailed(eventReason);
        }
        else if( eventName.compareTo("PaymentFailed_V3") == 0 ) {
            sRetVal = messagesForPaymentFailed(eventReason);
        }
        else if( eventName.compareTo("PaymentCommitFailed_V3") == 0 ) {
            // Payment commit _V3 failures reuse the same payment reason table.
            sRetVal = messagesForPaymentFailed(eventReason);
        }
        else if( eventName.compareTo("UserAccountPasswordChangeFailed") == 0 ) {
            // Both password-change variants share one table.
            sRetVal = messagesForUserAccountPasswordChangeFailed(eventReason);
        }
        else if( eventName.compareTo("UserAccountPasswordChangeFailed_V3") == 0 ) {
            sRetVal = messagesForUserAccountPasswordChangeFailed(eventReason);
        }
        else if( eventName.compareTo("CreatePaymentAccountFailed") == 0 ) {
            // Creating and deleting a payment account share one table, so a create-only reason
            // such as PaymentAccountAlreadyExists is also translated on a delete.
            sRetVal = messagesForPaymentAccountFailed(eventReason);
        }
        else if( eventName.compareTo("CreatePaymentAccountFailed_V3") == 0 ) {
            sRetVal = messagesForPaymentAccountFailed(eventReason);
        }
        else if( eventName.compareTo("DeletePaymentAccountFailed") == 0 ) {
            sRetVal = messagesForPaymentAccountFailed(eventReason);
        }
        else if( eventName.compareTo("RegisterPaymentTokenFailed_V3") == 0 ) {
            // Returns at once with a fixed message: the reason is ignored and the unmapped
            // fallback below is skipped.
            return getStringFromResources(R.string.PBP_API_FailureReason_TokenRegistrationFailed);
        }


        // Empty here means no event name matched, or its mapper didn't know the reason, or the
        // loaded resource was itself empty. Example: ("DeleteVehicleFailed", "Timeout") gives
        // "(DeleteVehicleFailed|Timeout) - [NOTE: This is an UNMAPPED event error from API.".
        if( sRetVal.length() == 0 ) {
            //
            //   NOTE: this will automatically & easily identify a missing string in the context of
            //   displaying it...
            //
            sRetVal = String.format("(%s|%s) - [NOTE: This is an UNMAPPED event error from API.", eventName, eventReason);
        }

        // Once this point is reached the result is never empty, since the fallback fills any empty
        // value.
        return sRetVal;
    }

    /**
     * Maps gateway, card and payment-method reasons to localized text. Unlike the other family
     * methods, it returns an unknown reason unchanged instead of empty, so "Foo" comes back as
     * "Foo" and not as the unmapped text.
     */
    public static String messagesForPaymentFailed( String eventReason ) {
        String sRetVal = "";
        // Reasons are compared exactly, in order, and the first match decides the text.
        if( eventReason.compareTo("GatewayDeclinedPayment") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_payment_failed_gateway_declined_payment);
        }
        else if( eventReason.compareTo("InvalidCvv") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_payment_failed_invalid_cvv);
        }
        else if( eventReason.compareTo("SystemError") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_payment_failed_system_error);
        }
        else if( eventReason.compareTo("CardTypeRejected") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_payment_failed_card_type_rejected);
        }
        else if( eventReason.compareTo("CardExpired") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_payment_failed_card_expired);
        }
        else if( eventReason.compareTo("GatewayTimeout") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_payment_failed_gateway_timeout);
        }
        else if( eventReason.compareTo("PublicKeyInvalid") == 0 ) {
            // This reason loads a Google Pay specific resource.
            sRetVal = getStringFromResources(R.string.pbp_google_pay_payment_failed_public_key_invalid);
        }
        else if( eventReason.compareTo("PaymentMethodPayloadRequired") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_payment_failed_payment_method_payload_required);
        }
        else if( eventReason.compareTo("PaymentMethodTypeNotSupported") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_payment_failed_payment_method_type_not_supported);
        }
        else if( eventReason.compareTo("PaymentMethodCardTypeNotSupported") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_payment_failed_payment_method_card_type_not_supported);
        }
        else if( eventReason.compareTo("PaymentAccountNotFound") == 0 ) {
            // PaymentAccountNotFound here loads a payment-failed resource, distinct from the one
            // the payment-account mapper loads for the same code.
            sRetVal = getStringFromResources(R.string.pbp_payment_failed_payment_account_not_found);
        }
        else if( eventReason.compareTo("PaymentAccountRequired") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_payment_failed_payment_account_required);
        }
        else {
            // The pass-through keeps the API's own reason code as the displayed text.
            sRetVal = eventReason;
        }
        return sRetVal;
    }

    /**
     * Knows two reasons; any other reason returns empty, so messageForEvent substitutes the
     * unmapped text.
     */
    public static String messagesForCreateParkingAccountFailed( String eventReason ) {
        String sRetVal = "";
        if( eventReason.compareTo("UserNotRegistered") == 0 ) {
            // UserNotRegistered maps to the current-user account warning, the same resource the
            // vehicle, preferences and start/extend mappers use for it.
            sRetVal = getStringFromResources(R.string.pbp_warning_UserAccount_currentUser);
        }
        else if( eventReason.compareTo("InternalServerError") == 0 ) {
            // InternalServerError maps to the generic processing-request error, which the password
            // mapper shares.
            sRetVal = getStringFromResources(R.string.pbp_error_processingRequest);
        }
        return sRetVal;
    }

    /**
     * Shared by add, add _V3 and update vehicle failures; any reason outside its six cases returns
     * empty.
     */
    public static String messagesForAddOrUpdateVehicleFailed( String eventReason ) {
        String sRetVal = "";
        if( eventReason.compareTo("UserNotRegistered") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_warning_UserAccount_currentUser);
        }
        else if( eventReason.compareTo("ProvinceDoesNotMatchCountry") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_error_provinceMismatch);
        }
        else if( eventReason.compareTo("ProvinceMustNotBeEmpty") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_error_provinceRequired);
        }
        else if( eventReason.compareTo("JurisdictionDoesNotExist") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_Parking_JurisdictionDoesNotExist);
        }
        else if( eventReason.compareTo("LicensePlateInvalidFormat") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_Parking_LicensePlateInvalidFormat);
        }
        else if( eventReason.compareTo("VehicleAlreadyExists") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_Parking_VehicleAlreadyExists);
        }
        return sRetVal;
    }

    /**
     * Knows only UserNotRegistered; every other reason returns empty.
     */
    public static String messagesForDeleteVehicleFailed( String eventReason ) {
        String sRetVal = "";
        if( eventReason.compareTo("UserNotRegistered") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_warning_UserAccount_currentUser);
        }
        return sRetVal;
    }

    /**
     * Like the delete-vehicle mapper, this one knows only UserNotRegistered.
     */
    public static String messagesForAddOrUpdateMemberPreferencesFailed( String eventReason ) {
        String sRetVal = "";
        if( eventReason.compareTo("UserNotRegistered") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_warning_UserAccount_currentUser);
        }
        return sRetVal;
    }

    /**
     * Used for start, start _V3, extend and duration-format events. Reasons not listed return
     * empty, which leads to the unmapped text.
     */
    public static String messagesForStartOrExtendParkingFailed( String eventReason  ) {
        String sRetVal = "";

        //
        // Some reasons map to a localized string, others are passed back as the raw reason.
        //

        if( eventReason.compareTo("UserNotRegistered") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_warning_UserAccount_currentUser);
        }
        else if( eventReason.compareTo("VehicleAlreadyParked") == 0 ) {
            // 'already has an active parking session for that vehicle'.
            sRetVal = getStringFromResources(R.string.pbp_error_vehicleAlreadyParked);
        }
        else if( eventReason.compareTo("PaymentDeclinedByGateway") == 0 ) {
            // PaymentDeclinedByGateway gets a localized warning, while the similar
            // GatewayDeclinedPayment further down is returned raw.
            sRetVal = getStringFromResources(R.string.pbp_warning_paymentDeclined);
        }
        else if( eventReason.compareTo("InvalidCvv") == 0 ) {
            // InvalidCvv here loads a warning resource distinct from the one the payment mapper
            // uses for the same code.
            sRetVal = getStringFromResources(R.string.pbp_warning_invalidCvv);
        }
        else if( eventReason.compareTo("DurationInvalidFormat") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_warning_invalidDuration);
        }
        else if( eventReason.compareTo("StartTimeTooFarInThePast") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_warning_startTimeTooFarBackInPast);
        }
        else if( eventReason.compareTo("VehicleIsAlreadyParked") == 0 ) {
            // VehicleIsAlreadyParked is a separate code from VehicleAlreadyParked above and loads
            // a different resource.
            sRetVal = getStringFromResources(R.string.pbp_warning_vehicleIsAlreadyParked);
        }
        else if( eventReason.compareTo("StartTimeGreaterThanCurrentTime") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_warning_startTimeGreaterThanCurrentTime);
        }

        else if( eventReason.compareTo("PaymentFailed") == 0 ) {
            // These four reasons return the code itself and not localized text, so the caller
            // receives, for example, "MaxStayExceeded" verbatim. Because that value is non-empty,
            // the unmapped fallback does not apply to them.
            sRetVal = "PaymentFailed";
        }
        else if( eventReason.compareTo("GatewayDeclinedPayment") == 0 ) {
            sRetVal = "GatewayDeclinedPayment";
        }
        else if( eventReason.compareTo("MaxStayExceededByExtension") == 0 ) {
            sRetVal = "MaxStayExceededByExtension";
        }
        else if( eventReason.compareTo("MaxStayExceeded") == 0 ) {
            sRetVal = "MaxStayExceeded";
        }

        return sRetVal;
    }

    /**
     * Handles both password-change variants. UserNotFound is shown with the same current-user
     * warning that UserNotRegistered gets elsewhere, and unknown reasons return empty.
     */
    public static String messagesForUserAccountPasswordChangeFailed(String eventReason) {
        String sRetVal = "";
        if( eventReason.compareTo("CurrentPasswordIncorrect") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_warning_passwordMismatch);
        }
        else if( eventReason.compareTo("DoesNotMeetComplexityRequirements") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_warning_passwordComplexity);
        }
        else if( eventReason.compareTo("UserNotFound") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_warning_UserAccount_currentUser);
        }
        else if( eventReason.compareTo("InternalServerError") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_error_processingRequest);
        }
        return sRetVal;
    }

    /**
     * Used by the create, create _V3 and delete payment account events. An unmatched reason
     * returns empty and gets the unmapped text.
     */
    public static String messagesForPaymentAccountFailed( String eventReason ) {
        String sRetVal = "";
        if( eventReason.compareTo("PaymentAccountAlreadyExists") == 0 ) {
            sRetVal = getStringFromResources(R.string.PBP_API_FailureReason_PaymentAccountAlreadyExists);
        }
        else if( eventReason.compareTo("PaymentAccountDoesntBelongToMember") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_payment_PaymentAccountDoesntBelongToMemberMsg);
        }
        else if( eventReason.compareTo("PaymentAccountNotFound") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_payment_PaymentAccountNotFoundMsg);
        }
        else if( eventReason.compareTo("DataError") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_payment_DataErrorMsg);
        }
        else if( eventReason.compareTo("TryingToCreateAnExistingPaymentAccountThatDoesntExist") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_payment_TryingToCreateAnExistingPaymentAccountThatDoesntExistMsg);
        }
        else if( eventReason.compareTo("YouCanOnlyHaveOneCreditCard") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_payment_YouCanOnlyHaveOneCreditCardMsg);
        }
        else if( eventReason.compareTo("TokenRegistrationFailed") == 0 ) {
            // This reason loads the IDA token resource, not the fixed resource that
            // messageForEvent returns for the RegisterPaymentTokenFailed_V3 event.
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_IDA_tokenFailed);
        }
        else if( eventReason.compareTo("UnhandledValidation") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_payment_UnhandledValidationMsg);
        }
        else if( eventReason.compareTo("CardNumberMustNotBeEmpty") == 0 ) {
            // From here on, card-field validation codes are translated one to one, each to its own
            // resource.
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_payment_CardNumberMustNotBeEmptyMsg);
        }
        else if( eventReason.compareTo("CardNumberInvalidFormat") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_payment_CardNumberInvalidFormatMsg);
        }
        else if( eventReason.compareTo("CardNumberFailedLuhnTest") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_payment_CardNumberFailedLuhnTestMsg);
        }
        else if( eventReason.compareTo("UnknownCardType") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_payment_UnknownCardTypeMsg);
        }
        else if( eventReason.compareTo("CountryMustNotBeEmpty") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_payment_CountryMustNotBeEmptyMsg);
        }
        else if( eventReason.compareTo("CountryUnknown") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_payment_CountryUnknownMsg);
        }
        else if( eventReason.compareTo("ExpiryYearMustBeGreaterThanOrEqualToCurrentYear") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_payment_ExpiryYearMustBeGreaterThanOrEqualToCurrentYearMsg );
        }
        else if( eventReason.compareTo("ExpiryYearMustBeLessThanOrEqualToCurrentYearPlus10") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_payment_ExpiryYearMustBeLessThanOrEqualToCurrentYearPlus10Msg);
        }
        else if( eventReason.compareTo("ExpiryYearMustNotBeEmpty") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_payment_ExpiryYearMustNotBeEmptyMsg);
        }
        else if( eventReason.compareTo("ExpiryMonthMustBeGreaterThanCurrentMonth") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_payment_ExpiryMonthMustBeGreaterThanCurrentMonthMsg);
        }
        else if( eventReason.compareTo("ExpiryMonthMustBeAValidMonthNumber") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_payment_ExpiryMonthMustBeAValidMonthNumberMsg);
        }
        else if( eventReason.compareTo("ExpiryMonthMustNotBeEmpty") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_payment_ExpiryMonthMustNotBeEmptyMsg);
        }
        else if( eventReason.compareTo("NameOnCardMustNotBeEmpty") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_payment_NameOnCardMustNotBeEmptyMsg);
        }
        else if( eventReason.compareTo("NameOnCardInvalidFormat") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_payment_nameOnCardInvalidFormat);
        }
        else if( eventReason.compareTo("NameOnCardMustBeEmpty") == 0 ) {
            // NameOnCardMustBeEmpty and NameOnCardMustNotBeEmpty are distinct codes, and exact
            // matching keeps them apart; the CVV pair below works the same way.
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_payment_NameOnCardMustBeEmptyMsg);
        }
        else if( eventReason.compareTo("NameOnCardMustBeBetween2And70Characters") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_payment_NameOnCardMustBeBetween2And70CharactersMsg);
        }
        else if( eventReason.compareTo("CvvMustNotBeEmpty") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_payment_CvvMustNotBeEmptyMsg);
        }
        else if( eventReason.compareTo("CvvMustBeEmpty") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_payment_CvvMustBeEmptyMsg);
        }
        else if( eventReason.compareTo("CvvMustBeDigits") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_payment_CvvMustBeDigitsMsg);
        }
        else if( eventReason.compareTo("CvvMustBeBetween3And4Digits") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_payment_CvvMustBeBetween3And4DigitsMsg);
        }
        else if( eventReason.compareTo("StartYearMustBeEmpty") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_payment_StartYearMustBeEmptyMsg);
        }
        else if( eventReason.compareTo("StartYearMustBeLessOrEqualToCurrentYear") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_payment_StartYearMustBeLessOrEqualToCurrentYearMsg);
        }
        else if( eventReason.compareTo("StartYearIsRequiredWhenStartMonthIsProvided") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_payment_StartYearIsRequiredWhenStartMonthIsProvidedMsg);
        }
        else if( eventReason.compareTo("StartMonthIsRequiredWhenStartYearIsProvided") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_payment_StartMonthIsRequiredWhenStartYearIsProvidedMsg);
        }
        else if( eventReason.compareTo("StartMonthMustBeEmpty") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_payment_StartMonthMustBeEmptyMsg);
        }
        else if( eventReason.compareTo("StartMonthOutOfRange") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_payment_StartMonthOutOfRangeMsg);
        }
        else if( eventReason.compareTo("StartMonthMustBeLessOrEqualToCurrentMonth") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_payment_StartMonthMustBeLessOrEqualToCurrentMonthMsg);
        }
        else if( eventReason.compareTo("IssueNumberMustBeEmpty") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_payment_IssueNumberMustBeEmptyMsg);
        }
        else if( eventReason.compareTo("IssueNumberMustBeBetween2And4Digits") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_payment_IssueNumberMustBeBetween2And4DigitsMsg);
        }
        else if( eventReason.compareTo("GatewayError") == 0 ) {
            sRetVal = getStringFromResources(R.string.pbp_FailedEventReason_payment_gatewayError);
        }

        return sRetVal;
    }

    /**
     * Reads from the Resources of the shared client context, so AndroidClientContext must hold a
     * context before any mapping runs. Resources.getString throws Resources.NotFoundException for
     * an id that doesn't exist.
     */
    private static String getStringFromResources(int iStrResourceId) {
        Resources res = AndroidClientContext.INSTANCE.getClientContext().getResources();
        return res.getString(iStrResourceId);
    }

}
