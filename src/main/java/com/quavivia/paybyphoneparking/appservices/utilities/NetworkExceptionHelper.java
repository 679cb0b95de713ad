/*
 * Converts a QuaviViaException whose name identifies an HTTP status into either the same exception
 * or a new one named Application_Exception that carries user-facing text, and pulls reason codes
 * out of the JSON failure body. handleNetworkException is the entry point. It gets its text from
 * messageForNetworkException, which for most statuses calls messageForFailureReason to parse the
 * body. That method in turn turns each code into a localized resource string through
 * mapFailureReasonCodeToString. reasonCodeForFailureReason walks the same JSON shape but returns
 * the codes untranslated. Every decision rests on exact string matches of exception names and
 * reason codes.
 */
package com.quavivia.paybyphoneparking.appservices.utilities;

import android.content.Context;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.enumerations.FPSPaymentActionStatusCodeEnum;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns QuaviViaExceptions named after HTTP statuses into exceptions the UI can show. It also
 * turns the JSON failure body into raw reason codes or localized text. All members are static and
 * the class keeps no state.
 */
public class NetworkExceptionHelper
{
    ////////////////////////////////////////////////////////////////////////////////
    //
    // PUBLIC METHODS
    //
    ////////////////////////////////////////////////////////////////////////////////

    public static void handleNetworkException(final IClientContext clientContext, final QuaviViaException quaviViaException) throws QuaviViaException
    {
        // With no client context the method returns normally and throws nothing, so the caller
        // carries on as if the failure had been handled. On every other path the method ends by
        // throwing, either the exception it was given or a new Application_Exception built from
        // it.
        if (clientContext == null)
        {
            return;
        }

        // An exception already named Application_Exception is rethrown as is, so passing one
        // through this method a second time neither wraps it again nor replaces its message.
        if (quaviViaException.getName().compareTo("Application_Exception") == 0)
        {
            throw quaviViaException;
        }

        // StatusCode503_ServiceDegraded_Exception also keeps its own name and message and skips
        // the message lookup, so a caller that tests for that name still finds it.
        if (quaviViaException.getName().compareTo("StatusCode503_ServiceDegraded_Exception") == 0)
        {
            throw quaviViaException;
        }

        // The message is looked up once, before the name checks below, and shared by all wrapping
        // branches. getClientContext supplies the Android Context; if that is null, the text
        // becomes Context unavailable rather than a resource string. Example: a
        // StatusCode401_InvalidToken_Exception gets the pbp_ExceptionMessageForAPILogout string
        // here, and its branch below throws that text inside a new Application_Exception.
        final String rethrowExceptionMessage = messageForNetworkException(
                clientContext.getClientContext(),
                quaviViaException);

        // Each recognised status from 400 to 502 is rethrown the same way: a new exception named
        // Application_Exception whose message is the text from messageForNetworkException, with
        // the incoming exception handed on as the third constructor argument. Names are compared
        // exactly and case-sensitively through compareTo, so a name that differs in any character
        // falls to the final else.
        if (quaviViaException.getName().compareTo("StatusCode400_BadRequest_Exception") == 0)
        {
            throw new QuaviViaException(
                    "Application_Exception",
                    rethrowExceptionMessage,
                    quaviViaException);
        }
        else if (quaviViaException.getName().compareTo("StatusCode401_InvalidToken_Exception") == 0)
        {
            // For 401 the text does not come from the response body; it is the fixed logout
            // resource string chosen in messageForNetworkException.
            throw new QuaviViaException(
                    "Application_Exception",
                    rethrowExceptionMessage,
                    quaviViaException);
        }
        else if (quaviViaException.getName().compareTo("StatusCode403_NoAccess_Exception") == 0)
        {
            // For 403, and likewise 404 and 405, the new exception's message is the status name
            // itself, because messageForNetworkException returns that literal instead of a
            // resource string.
            throw new QuaviViaException(
                    "Application_Exception",
                    rethrowExceptionMessage,
                    quaviViaException);
        }
        else if (quaviViaException.getName().compareTo("StatusCode404_NotFound_Exception") == 0)
        {
            throw new QuaviViaException(
                    "Application_Exception",
                    rethrowExceptionMessage,
                    quaviViaException);
        }
        else if (quaviViaException.getName().compareTo("StatusCode405_MethodNotAllowed_Exception") == 0)
        {
            throw new QuaviViaException(
                    "Application_Exception",
                    rethrowExceptionMessage,
                    quaviViaException);
        }
        else if (quaviViaException.getName().compareTo("StatusCode409_Conflict_Exception") == 0)
        {
            // From 409 through 500 the message is built from the JSON failure body, so what the
            // user sees depends on the reason codes the server sent.
            throw new QuaviViaException(
                    "Application_Exception",
                    rethrowExceptionMessage,
                    quaviViaException);
        }
        else if (quaviViaException.getName().compareTo("StatusCode422_Unprocessable_Entity") == 0)
        {
            // The 422 name, like the 428 and 429 names, has no _Exception suffix, unlike the other
            // names, and must be matched exactly as written.
            throw new QuaviViaException(
                    "Application_Exception",
                    rethrowExceptionMessage,
                    quaviViaException);
        }
        else if (quaviViaException.getName().compareTo("StatusCode428_Precondition_Required") == 0)
        {
            throw new QuaviViaException(
                    "Application_Exception",
                    rethrowExceptionMessage,
                    quaviViaException);
        }
        else if (quaviViaException.getName().compareTo("StatusCode429_Too_Many_Requests") == 0)
        {
            // A 429 follows the same path as the other statuses; nothing here waits or retries,
            // the exception is simply rethrown with the translated text.
            throw new QuaviViaException(
                    "Application_Exception",
                    rethrowExceptionMessage,
                    quaviViaException);
        }
        else if (quaviViaException.getName().compareTo("StatusCode500_ServerError_Exception") == 0)
        {
            // A 500 still reads the body, so server codes such as InternalServerError or
            // SystemError are shown through their own resource strings.
            throw new QuaviViaException(
                    "Application_Exception",
                    rethrowExceptionMessage,
                    quaviViaException);
        }
        else if (quaviViaException.getName().compareTo("StatusCode502_BadGateway_Exception") == 0)
        {
            // A 502 uses the pbp_service_unavailable string whatever the body holds.
            throw new QuaviViaException(
                    "Application_Exception",
                    rethrowExceptionMessage,
                    quaviViaException);
        }
        else
        {
            // Names not listed above reach the caller as the original exception, untouched.
            throw quaviViaException;
        }
    }

    /**
     * Returns the server's reason codes as raw text by reading the exception's failure body as a
     * JSON object, without translating them. The keys are tried in the order issues, then
     * error_description, then code, and only the first one present is used; a body with none of
     * them yields an empty string. Parsing mirrors messageForFailureReason step for step, so a
     * change to the expected body shape belongs in both.
     */
    public static String reasonCodeForFailureReason(final QuaviViaException quaviViaException)
    {
        // Text builds up here, so a parse error partway through still returns whatever was
        // gathered before it.
        final StringBuilder stringBuilder = new StringBuilder();

        try
        {
            // If the failure reason is not a valid JSON object, the constructor throws
            // JSONException, which lands in the catch below and leaves the result empty.
            final JSONObject failureReasonJSON = new JSONObject(quaviViaException.getFailureReason());
            // has only checks that the key is present; a key mapped to JSON null still counts, and
            // getJSONArray on it then throws into the catch.
            if (failureReasonJSON.has("issues"))
            {
                // getJSONArray throws JSONException when issues holds something other than an
                // array, so that case also ends in the catch with an empty result.
                final JSONArray issuesJSON = failureReasonJSON.getJSONArray("issues");
                if (issuesJSON != null)
                {
                    // Each issue adds its reason code, and codes are joined by single spaces.
                    // Example: issues [{reason: CvvRequired}, {reason: CardExpired}] gives
                    // CvvRequired CardExpired. An empty issues array gives an empty string.
                    for (int issueJSONIndex = 0; issueJSONIndex < issuesJSON.length(); issueJSONIndex++)
                    {
                        // getJSONObject throws JSONException if an element is not an object, which
                        // ends the loop through the catch and keeps the text gathered so far.
                        final JSONObject issueJSON = issuesJSON.getJSONObject(issueJSONIndex);
                        if (issueJSON != null)
                        {
                            // getString throws JSONException if an issue has no reason key; the
                            // loop stops there and the partial text is returned. Example: with two
                            // issues where the second lacks reason, the result is the first code
                            // plus a trailing space, because the separator was appended before the
                            // failure.
                            stringBuilder.append(issueJSON.getString("reason"));
                            // The space goes after every issue except the last, so the joined text
                            // has no trailing separator when all issues parse.
                            if (issueJSONIndex != (issuesJSON.length() - 1))
                            {
                                stringBuilder.append(" ");
                            }
                        }
                        else
                        {
                            stringBuilder.append("Unable to get failure reason. ");
                        }
                    }
                }
                else
                {
                    return "Unable to get failure reason.";
                }
            }
            else if (failureReasonJSON.has("error_description"))
            {
                // error_description wins over code when the body has both, because this branch is
                // checked first.
                final String simpleErrorReason = failureReasonJSON.getString("error_description");
                stringBuilder.append(simpleErrorReason);
            }
            else if (failureReasonJSON.has("code"))
            {
                // getString coerces a non-string value to text, so a numeric code such as 10008
                // comes back as the string 10008.
                final String simpleErrorReason = failureReasonJSON.getString("code");
                stringBuilder.append(simpleErrorReason);
            }
        }
        catch (JSONException e)
        {
            // This prints the stack trace of the QuaviViaException passed in; the parse error
            // itself is swallowed and the method returns normally with whatever text was built.
            quaviViaException.printStackTrace();
        }

        // The result may be empty, a single code, or several codes separated by spaces, so callers
        // cannot rely on it being non-empty.
        return stringBuilder.toString();
    }

    ////////////////////////////////////////////////////////////////////////////////
    //
    // PRIVATE METHODS
    //
    ////////////////////////////////////////////////////////////////////////////////

    /**
     * Will parse various network exceptions and return friendly message to the UI.
     * @param context The context used to look up message strings.
     * @param quaviViaException The exception to describe.
     * @return The message.
     */
    private static String messageForNetworkException(final Context context, final QuaviViaException quaviViaException)
    {
        // Without a context no localized message can be generated.
        if (context == null)
        {
            return "Context unavailable";
        }

        // The name picks one of three sources of text. The parsed failure body is used for 400,
        // 409, 422, 428, 429 and 500. A fixed resource string is used for 401, 502 and any other
        // name. The status name itself is used for 403, 404 and 405. Matching is exact, and the
        // first equal branch wins.
        if (quaviViaException.getName().compareTo("StatusCode400_BadRequest_Exception") == 0)
        {
            // For a 400 the text is whatever messageForFailureReason builds, which is empty if the
            // body has none of the expected keys or cannot be parsed.
            return messageForFailureReason(context, quaviViaException);
        }
        else if (quaviViaException.getName().compareTo("StatusCode401_InvalidToken_Exception") == 0)
        {
            // A 401 ignores the body and always gives the logout message, whatever reason codes
            // the server included.
            return context
                    .getResources()
                    .getString(R.string.pbp_ExceptionMessageForAPILogout);
        }
        else if (quaviViaException.getName().compareTo("StatusCode403_NoAccess_Exception") == 0)
        {
            // These three return a literal instead of a localized string, so the text is the same
            // in every locale.
            return "StatusCode403_NoAccess_Exception";
        }
        else if (quaviViaException.getName().compareTo("StatusCode404_NotFound_Exception") == 0)
        {
            return "StatusCode404_NotFound_Exception";
        }
        else if (quaviViaException.getName().compareTo("StatusCode405_MethodNotAllowed_Exception") == 0)
        {
            return "StatusCode405_MethodNotAllowed_Exception";
        }
        else if (quaviViaException.getName().compareTo("StatusCode409_Conflict_Exception") == 0)
        {
            // 409, 422, 428, 429 and 500 share the body-based path with 400, so all six differ
            // only by the codes the server sent.
            return messageForFailureReason(context, quaviViaException);
        }
        else if (quaviViaException.getName().compareTo("StatusCode422_Unprocessable_Entity") == 0)
        {
            return messageForFailureReason(context, quaviViaException);
        }
        else if (quaviViaException.getName().compareTo("StatusCode428_Precondition_Required") == 0)
        {
            return messageForFailureReason(context, quaviViaException);
        }
        else if (quaviViaException.getName().compareTo("StatusCode429_Too_Many_Requests") == 0)
        {
            return messageForFailureReason(context, quaviViaException);
        }
        else if (quaviViaException.getName().compareTo("StatusCode500_ServerError_Exception") == 0)
        {
            return messageForFailureReason(context, quaviViaException);
        }
        else if (quaviViaException.getName().compareTo("StatusCode502_BadGateway_Exception") == 0)
        {
            // A 502 maps to the service-unavailable resource; context.getResources().getString and
            // context.getString load the same string resource.
            return context
                    .getResources()
                    .getString(R.string.pbp_service_unavailable);
        }
        else
        {
            // Any name not matched above gets the generic unknown-errors resource string.
            return context
                    .getResources()
                    .getString(R.string.pbp_ExceptionMessageForUnknownErrors);
        }
    }

    /**
     * The message for the failure reason.
     * @param quaviViaException The exception from which to get the message.
     * @return The message.
     */
    private static String messageForFailureReason(final Context context, final QuaviViaException quaviViaException)
    {
        // Built the same way as in reasonCodeForFailureReason, except that each code passes
        // through mapFailureReasonCodeToString before it is appended, so the result is localized
        // text rather than raw codes.
        final StringBuilder stringBuilder = new StringBuilder();

        try
        {
            // A body that is not a JSON object throws here and leads to an empty result through
            // the catch below.
            final JSONObject failureReasonJSON = new JSONObject(quaviViaException.getFailureReason());
            if (failureReasonJSON.has("issues"))
            {
                final JSONArray issuesJSON = failureReasonJSON.getJSONArray("issues");
                if (issuesJSON != null)
                {
                    for (int issueJSONIndex = 0; issueJSONIndex < issuesJSON.length(); issueJSONIndex++)
                    {
                        final JSONObject issueJSON = issuesJSON.getJSONObject(issueJSONIndex);
                        if (issueJSON != null)
                        {
                            // Each reason is translated on its own, and the translations are
                            // joined with one space. Example: reasons CvvRequired and CardExpired
                            // give the two localized strings separated by a space. An unrecognised
                            // code becomes Unable to map failure reason. in its place, so the
                            // other messages still appear.
                            final String issueReason = mapFailureReasonCodeToString(context, issueJSON.getString("reason"));
                            stringBuilder.append(issueReason);
                            if (issueJSONIndex != (issuesJSON.length() - 1))
                            {
                                stringBuilder.append(" ");
                            }
                        }
                        else
                        {
                            stringBuilder.append("Unable to get failure reason. ");
                        }
                    }
                }
                else
                {
                    return "Unable to get failure reason.";
                }
            }
            else if (failureReasonJSON.has("error_description"))
            {
                // An error_description value is treated as a code and translated. Any text here
                // that matches no known code becomes the generic unable-to-map text instead of the
                // server's wording.
                final String simpleErrorReason = failureReasonJSON.getString("error_description");
                stringBuilder.append(mapFailureReasonCodeToString(context, simpleErrorReason));
            }
            else if (failureReasonJSON.has("code"))
            {
                final String simpleErrorReason = failureReasonJSON.getString("code");
                // A code value goes through the same mapping; a numeric code such as 10003 matches
                // the quoted strings in the mapping once getString has turned it into text.
                stringBuilder.append(mapFailureReasonCodeToString(context, simpleErrorReason));
            }
        }
        catch (JSONException e)
        {
            // The parse error is swallowed after printing the QuaviViaException's stack trace. The
            // text gathered so far is returned, with a trailing space if an issue after the first
            // failed.
            quaviViaException.printStackTrace();
        }

        // An empty string here becomes an Application_Exception with an empty message in
        // handleNetworkException.
        return stringBuilder.toString();
    }

    /**
    * Maps the failure reason code to a known string for the UI.  If there is no mapping, it will
    * return a generic "unable to map" message.
    * @param reasonCode The reason code to map to human-readable reason string.
    * @return The reason string.
    */
    private static String mapFailureReasonCodeToString(final Context context, final String reasonCode)
    {
        // Without a context no resource can be loaded, so the same fallback text used for unknown
        // codes is returned.
        if (context == null)
        {
            return "Unable to map failure reason.";
        }

        // A null code returns the fallback here, before any compareTo call is made on it.
        if (reasonCode == null)

        {
            return "Unable to map failure reason.";
        }

        // The variable starts as the code and is replaced either by the matched resource string
        // or, if nothing matches, by the fallback text, so the incoming code itself is never
        // returned.
        String transformedReasonCode = reasonCode;

        // The branches form one chain of exact, case-sensitive comparisons; the first equal branch
        // wins, and the cost grows with the code's position in the chain. For strings, compareTo
        // returning zero gives the same result as equals. Adding a code means adding a branch and
        // a matching string resource; a branch placed after an equal literal would never be
        // reached.
        if (transformedReasonCode.compareTo("AccountLocked") == 0)
        {
            // The resource names in this first group are lower-case snake_case, while later
            // branches use the PBP_API_FailureReason_ prefix; both are looked up the same way
            // through context.getString.
            transformedReasonCode = context.getString(R.string.pbp_api_failure_reason_account_locked);
        }
        else if (transformedReasonCode.compareTo("ActionRequired") == 0)
        {
            transformedReasonCode = context.getString(R.string.pbp_api_failure_reason_action_required);
        }
        else if (transformedReasonCode.compareTo("ActiveParkingSessionForLocationIdNotFound") == 0)
        {
            transformedReasonCode = context.getString(R.string.pbp_api_failure_reason_active_parking_session_for_location_id_not_found);
        }
        else if (transformedReasonCode.compareTo("CannotExtendBecauseOfNoReturnRule") == 0)
        {
            transformedReasonCode = context.getString(R.string.pbp_api_failure_reason_cannot_extend_because_of_no_return_rule);
        }
        else if (transformedReasonCode.compareTo("ActiveParkingSessionNotFound") == 0)
        {
            transformedReasonCode = context.getString(R.string.pbp_api_failure_reason_active_parking_session_not_found);
        }
        else if (transformedReasonCode.compareTo("AdvertisedLocationNumberInvalidFormat") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_AdvertisedLocationNumberInvalidFormat);
        }
        else if (transformedReasonCode.compareTo("AdvertisedLocationNumberMustBeEmptyWhenNfcKeySpecified") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_AdvertisedLocationNumberMustBeEmptyWhenNfcKeySpecified);
        }
        else if (transformedReasonCode.compareTo("AdvertisedLocationNumberRequired") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_AdvertisedLocationNumberRequired);
        }
        else if (transformedReasonCode.compareTo("CardAlreadyExpired") == 0)
        {
            // CardAlreadyExpired and CardExpired are separate codes with separate resources;
            // matching is on the whole string, so neither matches the other.
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_CardAlreadyExpired);
        }
        else if (transformedReasonCode.compareTo("CardExpired") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_CardExpired);
        }
        else if (transformedReasonCode.compareTo("CardNumberInvalid") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_CardNumberInvalid);
        }
        else if (transformedReasonCode.compareTo("CardNumberInvalidFormat") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_CardNumberInvalidFormat);
        }
        else if (transformedReasonCode.compareTo("CardNumberRequired") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_CardNumberRequired);
        }
        else if (transformedReasonCode.compareTo("CardTypeNotSupported") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_CardTypeNotSupported);
        }
        else if (transformedReasonCode.compareTo("CardTypeRejected") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_CardTypeRejected);
        }
        else if (transformedReasonCode.compareTo("CountryCodeMustBeEmptyWhenNfcKeySpecified") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_CountryCodeMustBeEmptyWhenNfcKeySpecified);
        }
        else if (transformedReasonCode.compareTo("CountryCodeNotFound") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_CountryCodeNotFound);
        }
        else if (transformedReasonCode.compareTo("CountryCodeNotSupported") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_CountryCodeNotSupported);
        }
        else if (transformedReasonCode.compareTo("CountryCodeRequired") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_CountryCodeRequired);
        }
        else if (transformedReasonCode.compareTo("CountryMustBeNullWhenCountryCodeSpecified") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_CountryMustBeNullWhenCountryCodeSpecified);
        }
        else if (transformedReasonCode.compareTo("CvvInvalid") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_CvvInvalid);
        }
        else if (transformedReasonCode.compareTo("CvvInvalidFormat") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_CvvInvalidFormat);
        }
        else if (transformedReasonCode.compareTo("CvvMustBeEmpty") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_CvvMustBeEmpty);
        }
        else if (transformedReasonCode.compareTo("CvvRequired") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_CvvRequired);
        }
        else if (transformedReasonCode.compareTo("DurationExceedsMaxStay") == 0)
        {
            // Each duration code has its own message, so a body listing several of them, for
            // example DurationQuantityRequired and DurationTimeUnitRequired, produces one
            // translated sentence per code in messageForFailureReason.
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_DurationExceedsMaxStay);
        }
        else if (transformedReasonCode.compareTo("DurationInvalidFormat") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_DurationInvalidFormat);
        }
        else if (transformedReasonCode.compareTo("DurationInvalidForTimeUnit") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_DurationInvalidForTimeUnit);
        }
        else if (transformedReasonCode.compareTo("DurationQuantityInvalidFormat") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_DurationQuantityInvalidFormat);
        }
        else if (transformedReasonCode.compareTo("DurationQuantityRequired") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_DurationQuantityRequired);
        }
        else if (transformedReasonCode.compareTo("DurationTimeUnitInvalidFormat") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_DurationTimeUnitInvalidFormat);
        }
        else if (transformedReasonCode.compareTo("DurationTimeUnitRequired") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_DurationTimeUnitRequired);
        }
        else if (transformedReasonCode.compareTo("EmailInvalidFormat") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_EmailInvalidFormat);
        }
        else if (transformedReasonCode.compareTo("EmailRequired") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_EmailRequired);
        }
        else if (transformedReasonCode.compareTo("ExpiryMonthInvalid") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_ExpiryMonthInvalid);
        }
        else if (transformedReasonCode.compareTo("ExpiryMonthRequired") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_ExpiryMonthRequired);
        }
        else if (transformedReasonCode.compareTo("ExpiryYearRequired") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_ExpiryYearRequired);
        }
        else if (transformedReasonCode.compareTo("ExpiryYearTooFarInTheFuture") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_ExpiryYearTooFarInTheFuture);
        }
        else if (transformedReasonCode.compareTo("GatewayDeclinedPayment") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_GatewayDeclinedPayment);
        }
        else if (transformedReasonCode.compareTo("GatewayTimeout") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_GatewayTimeout);
        }
        else if (transformedReasonCode.compareTo("InconsistentInternalData") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_InconsistentInternalData);
        }
        else if (transformedReasonCode.compareTo("InvalidUsername") == 0)
        {
            // InvalidUsername, IncorrectPassword and IncorrectUsernameOrPassword are matched as
            // whole strings, so a shorter code never matches a longer one that contains it.
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_InvalidUsername);
        }
        else if (transformedReasonCode.compareTo("IncorrectPassword") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_IncorrectPassword);
        }
        else if (transformedReasonCode.compareTo("IncorrectUsernameOrPassword") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_IncorrectUsernameOrPassword);
        }
        else if (transformedReasonCode.compareTo("InternalServerError") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_InternalServerError);
        }
        else if (transformedReasonCode.compareTo("InvalidCvv") == 0)
        {
            // InvalidCvv is a different code from CvvInvalid above and maps to its own resource.
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_InvalidCvv);
        }
        else if (transformedReasonCode.compareTo("IssueNumberInvalid") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_IssueNumberInvalid);
        }
        else if (transformedReasonCode.compareTo("IssueNumberMustBeEmpty") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_IssueNumberMustBeEmpty);
        }
        else if (transformedReasonCode.compareTo("JurisdictionInvalidForCountryCode") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_JurisdictionInvalidForCountryCode);
        }
        else if (transformedReasonCode.compareTo("JurisdictionNotFound") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_JurisdictionNotFound);
        }
        else if (transformedReasonCode.compareTo("JurisdictionRequired") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_JurisdictionRequired);
        }
        else if (transformedReasonCode.compareTo("LicensePlateInvalidFormat") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_LicensePlateInvalidFormat);
        }
        else if (transformedReasonCode.compareTo("LicensePlateMaxLengthExceeded") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_LicensePlateMaxLengthExceeded);
        }
        else if (transformedReasonCode.compareTo("LicensePlateMustBeNullWhenParkingSessionIdSpecified") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_LicensePlateMustBeNullWhenParkingSessionIdSpecified);
        }
        else if (transformedReasonCode.compareTo("LicensePlateRequired") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_LicensePlateRequired);
        }
        else if (transformedReasonCode.compareTo("LocationClosed") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_LocationClosed);
        }
        else if (transformedReasonCode.compareTo("LocationDefaultTimeUnitNotSupported") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_LocationDefaultTimeUnitNotSupported);
        }
        else if (transformedReasonCode.compareTo("LocationDoesNotSupportSmsParking") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_LocationDoesNotSupportSmsParking);
        }
        else if (transformedReasonCode.compareTo("LocationIdInvalidFormat") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_LocationIdInvalidFormat);
        }
        else if (transformedReasonCode.compareTo("LocationIdMustBeNullWhenParkingSessionIdSpecified") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_LocationIdMustBeNullWhenParkingSessionIdSpecified);
        }
        else if (transformedReasonCode.compareTo("LocationIdRequired") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_LocationIdRequired);
        }
        else if (transformedReasonCode.compareTo("LocationNotFound") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_LocationNotFound);
        }
        else if (transformedReasonCode.compareTo("MaxStayExceeded") == 0)
        {
            // MaxStayExceeded and MaxStayExceededByExtension are distinct branches; because
            // comparison is on the full string, the longer name is matched only by its own branch.
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_MaxStayExceeded);
        }
        else if (transformedReasonCode.compareTo("MaxStayExceededByExtension") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_MaxStayExceededByExtension);
        }
        else if (transformedReasonCode.compareTo("MemberAccountNotFound") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_MemberAccountNotFound);
        }
        else if (transformedReasonCode.compareTo("MemberAccountSuspended") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_MemberAccountSuspended);
        }
        else if (transformedReasonCode.compareTo("MemberAlreadyHasPaymentAccount") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_MemberAlreadyHasPaymentAccount);
        }
        else if (transformedReasonCode.compareTo("NameOnCardInvalidFormat") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_NameOnCardInvalidFormat);
        }
        else if (transformedReasonCode.compareTo("NameOnCardMustBeEmpty") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_NameOnCardMustBeEmpty);
        }
        else if (transformedReasonCode.compareTo("NameOnCardRequired") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_NameOnCardRequired);
        }
        else if (transformedReasonCode.compareTo("ParkingAccountHasNoVehicles") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_ParkingAccountHasNoVehicles);
        }
        else if (transformedReasonCode.compareTo("ParkingAccountIdInvalidFormat") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_ParkingAccountIdInvalidFormat);
        }
        else if (transformedReasonCode.compareTo("ParkingAccountIdRequired") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_ParkingAccountIdRequired);
        }
        else if (transformedReasonCode.compareTo("ParkingAccountNotFound") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_ParkingAccountNotFound);
        }
        else if (transformedReasonCode.compareTo("ParkingNotAllowedWhenFpsIsActive") == 0)
        {
            // ParkingNotAllowedWhenFpsIsActive is a named code, separate from the numeric codes
            // and the FPSPaymentActionStatusCodeEnum branches further down.
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_ParkingNotAllowedWhenFpsIsActive);
        }
        else if (transformedReasonCode.compareTo("ParkingSessionIdInvalidFormat") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_ParkingSessionIdInvalidFormat);
        }
        else if (transformedReasonCode.compareTo("ParkingSessionIdRequired") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_ParkingSessionIdRequired);
        }
        else if (transformedReasonCode.compareTo("PaymentAccountAlreadyExists") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_PaymentAccountAlreadyExists);
        }
        else if (transformedReasonCode.compareTo("PaymentAccountNotFound") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_PaymentAccountNotFound);
        }
        else if (transformedReasonCode.compareTo("PaymentFailed") == 0)
        {
            // PaymentFailed has its own string; GatewayDeclinedPayment above and the
            // IssuerDeclined enum branch below are separate codes with separate resources.
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_PaymentFailed);
        }
        else if (transformedReasonCode.compareTo("PaymentMethodPayloadRequired") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_PaymentMethodPayloadRequired);
        }
        else if (transformedReasonCode.compareTo("PaymentMethodRequired") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_PaymentMethodRequired);
        }
        else if (transformedReasonCode.compareTo("PaymentMethodTypeNotSupported") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_PaymentMethodTypeNotSupported);
        }
        else if (transformedReasonCode.compareTo("PbpParkingNotAllowed") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_PbpParkingNotAllowed);
        }
        else if (transformedReasonCode.compareTo("PeriodTypeInvalidFormat") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_PeriodTypeInvalidFormat);
        }
        else if (transformedReasonCode.compareTo("PeriodTypeRequired") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_PeriodTypeRequired);
        }
        else if (transformedReasonCode.compareTo("PublicKeyInvalid") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_PublicKeyInvalid);
        }
        else if (transformedReasonCode.compareTo("RateOptionIdInvalidFormat") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_RateOptionIdInvalidFormat);
        }
        else if (transformedReasonCode.compareTo("RateOptionIdMustBeNullWhenParkingSessionIdSpecified") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_RateOptionIdMustBeNullWhenParkingSessionIdSpecified);
        }
        else if (transformedReasonCode.compareTo("RateOptionIdRequired") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_RateOptionIdRequired);
        }
        else if (transformedReasonCode.compareTo("RateOptionNotFound") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_RateOptionNotFound);
        }
        else if (transformedReasonCode.equals("RequestProcessingTimeout"))
        {
            // This branch uses equals instead of compareTo; for non-null strings both give the
            // same outcome, and reasonCode was checked for null above.
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_RequestProcessingTimeout);
        }
        else if (transformedReasonCode.compareTo("SinceInvalidFormat") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_SinceInvalidFormat);
        }
        else if (transformedReasonCode.compareTo("SinceTimeStampMustBeNullWhenSinceSpecified") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_SinceTimeStampMustBeNullWhenSinceSpecified);
        }
        else if (transformedReasonCode.compareTo("StallInvalidFormat") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_StallInvalidFormat);
        }
        else if (transformedReasonCode.compareTo("StallMustBeEmptyWhenNfcKeySpecified") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_StallMustBeEmptyWhenNfcKeySpecified);
        }
        else if (transformedReasonCode.compareTo("StallMustBeNullWhenParkingSessionIdSpecified") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_StallMustBeNullWhenParkingSessionIdSpecified);
        }
        else if (transformedReasonCode.compareTo("StallNotFound") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_StallNotFound);
        }
        else if (transformedReasonCode.compareTo("StartDateInTheFuture") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_StartDateInTheFuture);
        }
        else if (transformedReasonCode.compareTo("StartMonthInvalid") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_StartMonthInvalid);
        }
        else if (transformedReasonCode.compareTo("StartMonthMustBeEmpty") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_StartMonthMustBeEmpty);
        }
        else if (transformedReasonCode.compareTo("StartMonthRequired") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_StartMonthRequired);
        }
        else if (transformedReasonCode.compareTo("StartTimeMustBeNullWhenParkingSessionIdSpecified") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_StartTimeMustBeNullWhenParkingSessionIdSpecified);
        }
        else if (transformedReasonCode.compareTo("StartTimeRequired") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_StartTimeRequired);
        }
        else if (transformedReasonCode.compareTo("StartTimeTooFarInTheFuture") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_StartTimeTooFarInTheFuture);
        }
        else if (transformedReasonCode.compareTo("StartTimeTooFarInThePast") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_StartTimeTooFarInThePast);
        }
        else if (transformedReasonCode.compareTo("StartYearMustBeEmpty") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_StartYearMustBeEmpty);
        }
        else if (transformedReasonCode.compareTo("StartYearRequired") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_StartYearRequired);
        }
        else if (transformedReasonCode.compareTo("SystemError") == 0)
        {
            // SystemError and InternalServerError map to different resources, so the user sees
            // different text for each.
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_SystemError);
        }
        else if (transformedReasonCode.compareTo("TokenRegistrationFailed") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_TokenRegistrationFailed);
        }
        else if (transformedReasonCode.compareTo("Unknown") == 0)
        {
            // This literal Unknown is matched before the FPSPaymentActionStatusCodeEnum.Unknown
            // branch further down, so that branch is reached only when the enum's text differs
            // from this literal.
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_Unknown);
        }
        else if (transformedReasonCode.compareTo("VehicleAlreadyExists") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_VehicleAlreadyExists);
        }
        else if (transformedReasonCode.compareTo("VehicleIdInvalidFormat") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_VehicleIdInvalidFormat);
        }
        else if (transformedReasonCode.compareTo("VehicleIsAlreadyParked") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_VehicleIsAlreadyParked);
        }
        else if (transformedReasonCode.compareTo("VehicleNotFound") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_VehicleNotFound);
        }
        else if (transformedReasonCode.compareTo("VehicleNotOnAccountAndNoVehicleSpecified") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_VehicleNotOnAccountAndNoVehicleSpecified);
        }
        else if (transformedReasonCode.compareTo("VehicleTypeNotFound") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_VehicleTypeNotFound);
        }
        else if (transformedReasonCode.compareTo("VehicleTypeRequired") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_VehicleTypeRequired);
        }
        else if (transformedReasonCode.compareTo("10000") == 0)
        {
            // The numeric codes are compared as exact strings, so a value with leading zeros or
            // surrounding spaces does not match and falls to the fallback text.
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_FPS_ErrorCode_InvalidRequest);
        }
        else if (transformedReasonCode.compareTo("10001") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_FPS_ErrorCode_FpsEtagNotMatch);
        }
        else if (transformedReasonCode.compareTo("10003") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_FPS_ErrorCode_IncorrectPaymentAmount);
        }
        else if (transformedReasonCode.compareTo("10004") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_FPS_ErrorCode_InvalidFpsLifecycle);
        }
        else if (transformedReasonCode.compareTo("10005") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_FPS_ErrorCode_InvalidFpsPayment);
        }
        else if (transformedReasonCode.compareTo("10006") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_FPS_ErrorCode_UnsupportedCurrency);
        }
        else if (transformedReasonCode.compareTo("10007") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_FPS_ErrorCode_FpsServerConfigurationNotFound);
        }
        else if (transformedReasonCode.compareTo("10008") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_FPS_ErrorCode_FpsNotFound);
        }
        else if (transformedReasonCode.compareTo("10009") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_FPS_ErrorCode_FpsAlreadyPaid);
        }
        else if (transformedReasonCode.compareTo("10010") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_FPS_ErrorCode_FpsNotPayable);
        }
        else if (transformedReasonCode.compareTo("10011") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_FPS_ErrorCode_FpsTransferredToAntai);
        }
        else if (transformedReasonCode.compareTo("10012") == 0)
        {
            transformedReasonCode = context.getString(R.string.PBP_API_FailureReason_FPS_ErrorCode_FpsCancelled);
        }
        else if (transformedReasonCode.compareTo(FPSPaymentActionStatusCodeEnum.Offline.toString()) == 0)
        {
            // The remaining codes come from FPSPaymentActionStatusCodeEnum constants through
            // toString, so each branch matches whatever text that constant reports. These branches
            // load their strings through context.getResources().getString.
            transformedReasonCode = context.getResources().getString(R.string.pbp_fps_payment_error_offline);
        }
        else if (transformedReasonCode.compareTo(FPSPaymentActionStatusCodeEnum.PaymentActionNotProcessed.toString()) == 0)
        {
            transformedReasonCode = context.getResources().getString(R.string.pbp_fps_payment_error_not_processed);
        }
        else if (transformedReasonCode.compareTo(FPSPaymentActionStatusCodeEnum.ValidationError.toString()) == 0)
        {
            transformedReasonCode = context.getResources().getString(R.string.pbp_fps_payment_error_validation_error);
        }
        else if (transformedReasonCode.compareTo(FPSPaymentActionStatusCodeEnum.InvalidPaymentMethodPayload.toString()) == 0)
        {
            transformedReasonCode = context.getResources().getString(R.string.pbp_fps_payment_error_invalid_payment_method);
        }
        else if (transformedReasonCode.compareTo(FPSPaymentActionStatusCodeEnum.NoResult.toString()) == 0)
        {
            transformedReasonCode = context.getResources().getString(R.string.pbp_fps_payment_error_no_result);
        }
        else if (transformedReasonCode.compareTo(FPSPaymentActionStatusCodeEnum.ManualReview.toString()) == 0)
        {
            transformedReasonCode = context.getResources().getString(R.string.pbp_fps_payment_error_manual_review);
        }
        else if (transformedReasonCode.compareTo(FPSPaymentActionStatusCodeEnum.IssuerDeclined.toString()) == 0)
        {
            transformedReasonCode = context.getResources().getString(R.string.pbp_fps_payment_error_issuer_declined);
        }
        else if (transformedReasonCode.compareTo(FPSPaymentActionStatusCodeEnum.TimedOut.toString()) == 0)
        {
            transformedReasonCode = context.getResources().getString(R.string.pbp_fps_payment_error_timed_out);
        }
        else if (transformedReasonCode.compareTo(FPSPaymentActionStatusCodeEnum.InvalidVendorId.toString()) == 0)
        {
            transformedReasonCode = context.getResources().getString(R.string.pbp_fps_payment_error_invalid_vendor_id);
        }
        else if (transformedReasonCode.compareTo(FPSPaymentActionStatusCodeEnum.InvalidVendorCurrency.toString()) == 0)
        {
            transformedReasonCode = context.getResources().getString(R.string.pbp_fps_payment_error_invalid_vendor_currency);
        }
        else if (transformedReasonCode.compareTo(FPSPaymentActionStatusCodeEnum.InvalidVendorPaymentMethod.toString()) == 0)
        {
            transformedReasonCode = context.getResources().getString(R.string.pbp_fps_payment_error_invalid_vendor_payment_method);
        }
        else if (transformedReasonCode.compareTo(FPSPaymentActionStatusCodeEnum.Unknown.toString()) == 0)
        {
            // The enum's Unknown constant reuses the no-result string, so it shows the same text
            // as NoResult.
            transformedReasonCode = context.getResources().getString(R.string.pbp_fps_payment_error_no_result);
        }
        else
        {
            // Any code not matched above gets this fixed English fallback, which is not a
            // localized resource.
            transformedReasonCode = "Unable to map failure reason.";
        }

        // The result is either a resource string or the fallback text.
        return transformedReasonCode;
    }
}
