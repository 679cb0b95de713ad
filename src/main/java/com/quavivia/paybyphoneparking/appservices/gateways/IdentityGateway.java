/*
 * Obtains, refreshes and revokes identity tokens and makes passcode-reset, phone-validation and
 * culture-preference calls to the identity API. Each method builds a fresh JSON client port from
 * the client context and API base URL, fills a parameter map and sends one request. For token
 * calls, it maps the final JSON through the entity provider into a QuaviViaToken. refreshTokens
 * tries the private refresh grant first and falls back to a password grant. A 400 or 401 from the
 * refresh grant becomes an Application_Logout_Exception that is passed on to the caller. Token
 * responses also feed a client clock-skew analytics check.
 */
package com.quavivia.paybyphoneparking.appservices.gateways;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.appservices.constants.QuaviViaConstants;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.dto.app.DeleteResponseDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.PostResponseDTO;
import com.quavivia.paybyphoneparking.appservices.enumerations.ApiUrlTypesEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.JSONClientPortModeEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.PbpEntityTypeEnum;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.model.other.QuaviViaToken;
import com.quavivia.paybyphoneparking.appservices.model.other.UserAccountCredentials;
import com.quavivia.paybyphoneparking.appservices.oauth.OAuthToken;
import com.quavivia.paybyphoneparking.appservices.ports.ClientPortProvider;
import com.quavivia.paybyphoneparking.appservices.ports.IJSONClientPort;
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService;
import com.quavivia.paybyphoneparking.appservices.services.IEntityProviderService;
import com.quavivia.paybyphoneparking.appservices.utilities.ApiUrlProvider;
import com.quavivia.paybyphoneparking.appservices.utilities.NetworkExceptionHelper;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no token state of its own; each call receives the tokens or credentials it needs as
 * arguments.
 */
public class IdentityGateway implements IIdentityGateway {
	
	/**
	 * Maps raw JSON from token responses into QuaviViaToken entities.
	 */
	private IEntityProviderService entityProviderService;
	/**
	 * Supplies the JSON client ports, app resources, current location, country settings and client
	 * session value used by the calls below.
	 */
	private IClientContext clientContext;

	public IdentityGateway(
	        IClientContext a_clientContext,
			IEntityProviderService a_entityProviderService) {
	
		entityProviderService = a_entityProviderService;
		clientContext = a_clientContext;
	}

	/**
	 * Returns the refreshed token when the refresh grant succeeds; otherwise it sends a password
	 * grant with the stored account and password. That fallback returns null when no password is
	 * stored. userAccountTokenInfo must be non-null whenever the refresh gives null or fails,
	 * because its getters are called then.
	 */
	public QuaviViaToken refreshTokens (
		QuaviViaToken token,
		UserAccountCredentials userAccountTokenInfo) throws QuaviViaException {
		
		QuaviViaToken refreshedToken = null;
		
		try {
			refreshedToken = refreshAccessToken(token);
			
			// A null result, like any QuaviViaException not named Application_Logout_Exception,
			// falls through to the password grant below.
			if (refreshedToken != null) {
			
				return refreshedToken;
			}
 		} catch (QuaviViaException quaviViaEx) {
		
 			// Only an exact name match is rethrown, so the caller can log out; every other
 			// QuaviViaException is dropped in favour of the password fallback.
 			if (quaviViaEx.getName().compareTo("Application_Logout_Exception") == 0) {
				
 				throw quaviViaEx;
 			}
 		}
				
		// Example: if the refresh POST throws anything but the logout exception,
		// refreshAccessToken returns null, and this password grant decides the result.
		return requestATokenForAccountPhoneNumber(
				userAccountTokenInfo.getAccount(),
				userAccountTokenInfo.getPassword());
	}
	
	/**
	 * Password grant for a phone number. A null password returns null at once without a request,
	 * and refreshTokens passes that null on as its own result.
	 */
	public QuaviViaToken requestATokenForAccountPhoneNumber (
		String phoneNumber, 
		String password)
		throws QuaviViaException { 
		
		if (password == null) {
		
			return null;
		}
		
		// Form-encoded mode, as for every call to the token endpoint in this class.
		IJSONClientPort jsonClient = ClientPortProvider.portForJSONClient(
		        clientContext,
				ApiUrlProvider.getApiServerBaseUrl(),
				JSONClientPortModeEnum.JSONClientPort_Mode_UrlFormEncoded);

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("username", phoneNumber);
		params.put("password", password);
		params.put("client_id", "YOUR_CLIENT_ID");
		params.put("grant_type", "password");
		
		PostResponseDTO jsonResponse = null;
		
		try {
		
			jsonResponse = jsonClient.post(
					ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Identity_Token_v1), 
					params);
			
			// The clock-skew check runs only after the body has been read, so a response whose
			// reading throws is never checked.
			Object jsonObject = jsonResponse.getFinalJsonResponseForPort(jsonClient, null);
			sendAnalyticsIfClientClockSkewedFromServerClock(jsonResponse.getResponseDate());
			// The cast relies on the entity provider returning a QuaviViaToken for this entity
			// type.
			return (QuaviViaToken) entityProviderService.mapEntityType(
					PbpEntityTypeEnum.PbpEntityType_QuaviViaToken, 
					jsonObject);		
			
		} catch (QuaviViaException quaviViaEx) {
		
			throw quaviViaEx;
		}
	}

	/**
	 * Exchanges an external OAuth token for an app token. grant_type is read from the token's own
	 * data rather than fixed, and the token adds its remaining auth fields to the same map.
	 */
	public QuaviViaToken requestATokenForOpenIdAccessToken (
			OAuthToken oAuthToken) 
			throws QuaviViaException {
		
		IJSONClientPort jsonClient = ClientPortProvider.portForJSONClient(
		        clientContext,
		        ApiUrlProvider.getApiServerBaseUrl(),
		        JSONClientPortModeEnum.JSONClientPort_Mode_UrlFormEncoded);
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("client_id", "YOUR_CLIENT_ID");
		params.put("grant_type", oAuthToken.getTokenData().getString(OAuthToken.grant_type));
		
		oAuthToken.populateAuthParametersWithTokenData(params);
		
		PostResponseDTO jsonResponse = null;
		
		try {
		
            jsonResponse = jsonClient.post(
            		ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Identity_Token_v1), 
            		params);
            
            Object jsonObject = jsonResponse.getFinalJsonResponseForPort(jsonClient, null);
            sendAnalyticsIfClientClockSkewedFromServerClock(jsonResponse.getResponseDate());
            return (QuaviViaToken) entityProviderService.mapEntityType(
            		PbpEntityTypeEnum.PbpEntityType_QuaviViaToken, 
            		jsonObject);
            		
		} catch (QuaviViaException quaviViaEx) {
		
            throw quaviViaEx;
		}
	}
	
	/**
	 * Guest grant, needing no user credentials.
	 */
	public QuaviViaToken requestGuestToken() throws QuaviViaException {
		
		IJSONClientPort jsonClient = ClientPortProvider.portForJSONClient(
		        clientContext,
		        ApiUrlProvider.getApiServerBaseUrl(),
		        JSONClientPortModeEnum.JSONClientPort_Mode_UrlFormEncoded);

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("client_id", "YOUR_CLIENT_ID");
		params.put("grant_type", "guest");
		
		PostResponseDTO jsonResponse = null;
		
		try {
		
            jsonResponse = jsonClient.post(
            		ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Identity_Token_v1), 
            		params);
            
            // Unlike the password and OAuth grants, status-code errors are checked explicitly here
            // before the body is read.
            jsonResponse.handleStatusCodeErrors();
            
            Object jsonObject = jsonResponse.getFinalJsonResponseForPort(jsonClient, null);
            sendAnalyticsIfClientClockSkewedFromServerClock(jsonResponse.getResponseDate());
            return (QuaviViaToken) entityProviderService.mapEntityType(
            		PbpEntityTypeEnum.PbpEntityType_QuaviViaToken, 
            		jsonObject);
            		
		} catch (QuaviViaException quaviViaEx) {
			
			// Logged, then rethrown unchanged.
			QuaviViaLogger.debugLog(quaviViaEx.getMessage());
		    throw quaviViaEx;
		}		
	}
	
	/**
	 * Asks the server to reset the passcode for a phone number. It sends the reset language
	 * configured for the country of the device's current location.
	 */
	public void resetPasswordForAccountPhoneNumber(String phoneNumber) 
			throws QuaviViaException {
		
		try {
			
			IJSONClientPort jsonClient = ClientPortProvider.portForJSONClient(
			        clientContext,
					ApiUrlProvider.getApiServerBaseUrl(),
					JSONClientPortModeEnum.JSONClientPort_Mode_UrlFormEncoded);

			// Every getter in this chain and in the next statement must return non-null, or the
			// call fails before any request is sent.
			String selectedCountryCode = clientContext.getCurrentLocationService().getCurrentLocationDetails().getCountryCode();
			
			String identityPassCodeResetLanguage = 
				clientContext.getSupportedCountryService().getSettingsFor(selectedCountryCode).getIdentityPassCodeResetLanguage();
			
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("username", phoneNumber);
			params.put("language", identityPassCodeResetLanguage);

			PostResponseDTO jsonResponse = jsonClient.post(
					ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Identity_Passcode_Reset_v1), 
					params);
			
			// The response body is read, but its value is not used.
			jsonResponse.getFinalJsonResponseForPort(jsonClient, null);

		} catch (QuaviViaException quaviViaEx) {
		
			throw quaviViaEx;
		}
	}

	/**
	 * Revokes a refresh token by sending a DELETE to the refresh endpoint with the token appended
	 * as a path segment; for example, endpoint E and refresh token abc give E/abc. Every
	 * exception, including the one raised for a non-204 status, is caught and only printed, so a
	 * caller cannot tell whether revocation succeeded.
	 */
	public void revokeToken(QuaviViaToken token) {
		try {
			IJSONClientPort jsonClient = ClientPortProvider.portForJSONClient(
                    clientContext,
					ApiUrlProvider.getApiServerBaseUrl(),
					JSONClientPortModeEnum.JSONClientPort_Mode_JSON);
			
			String revokedTokenEndPoint = ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Identity_Token_Refresh_v1);
			String revokedTokenUrl = String.format("%s/%s", revokedTokenEndPoint, token.getRefreshToken());
			
			jsonClient.configureWithAuthenticationToken(token);
			jsonClient.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_1.toString());
			jsonClient.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_API_KEY");
			
			DeleteResponseDTO response = jsonClient.delete(revokedTokenUrl, null);
			
			// Any status other than 204 throws here, and the catch below absorbs it.
			validateLogoutResponse(response);
			
		} catch (Exception e) {
		
			e.printStackTrace();
		}
	}

	/**
	 * Sends a phone number in E.164 form, with the external OAuth token's type and auth fields, to
	 * the phone-validation endpoint. The response is not inspected, so only a thrown
	 * QuaviViaException reports failure.
	 */
	public void requestPhoneNumberValidation(OAuthToken oAuthToken, String phoneNumber) 
			throws QuaviViaException {
		
		IJSONClientPort jsonClient = ClientPortProvider.portForJSONClient(
                clientContext,
				ApiUrlProvider.getApiServerBaseUrl(),
				JSONClientPortModeEnum.JSONClientPort_Mode_JSON);
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("type", oAuthToken.getTokenData().getString(OAuthToken.type));
		params.put("e164PhoneNumber", phoneNumber);
		
		oAuthToken.populateAuthParametersWithTokenData(params);

		try {
			
			jsonClient.post(
					ApiUrlProvider.urlForType(
							ApiUrlTypesEnum.ApiUrlType_Identity_Phone_Validation_v1), 
							params);

		} catch (QuaviViaException quaviViaEx) {
		
			throw quaviViaEx;
		}
	}	

	/**
	 * Submits a validation code and returns PBP_SmsValidation_Success when the PUT completes
	 * without an exception. On failure, the result starts at PBP_SmsValidation_MaxRetries and is
	 * replaced by retries_remaining when the failure reason is JSON. A reason that is null or does
	 * not start with '{' raises JsonNotInArrayFormatException with the localized unknown-failure
	 * text instead.
	 */
	public int validatePhoneNumber(String phoneNumber, String code) 
	        throws QuaviViaException {

		int retriesRemaining = QuaviViaConstants.PBP_SmsValidation_Success;
		
		IJSONClientPort jsonClient = ClientPortProvider.portForJSONClient(
		        clientContext,
				ApiUrlProvider.getApiServerBaseUrl(),
				JSONClientPortModeEnum.JSONClientPort_Mode_JSON);

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("code", code);
		params.put("e164PhoneNumber", phoneNumber);

		try {
			
			jsonClient.put(
					ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Identity_Phone_Validation_v1), 
					params);
		
		} catch (QuaviViaException quaviViaEx) {
			
		    retriesRemaining = QuaviViaConstants.PBP_SmsValidation_MaxRetries;

		    String errMsg = quaviViaEx.getFailureReason();
			if (errMsg != null && errMsg.startsWith("{")) {
				try {
					
					// Example: a failure reason of {"retries_remaining":2} makes the method return
					// 2. If that key is missing, getInt throws, the trace is printed, and
					// MaxRetries is returned.
					JSONObject jsonObject = new JSONObject(quaviViaEx.getFailureReason());
					retriesRemaining = jsonObject.getInt("retries_remaining");
						
				} catch (JSONException jsonEx) {
					jsonEx.printStackTrace();
				}

			} else {
				
				throw new QuaviViaException("JsonNotInArrayFormatException", 
						clientContext.getClientContext().getString(R.string.PBP_API_FailureReason_Unknown));
			}
		}
		
		return retriesRemaining;
	}

	/**
	 * Stores the preferred culture through the version-2 account-preferences endpoint. The request
	 * is authenticated with the user's token and carries the client session header. A
	 * QuaviViaException is passed to NetworkExceptionHelper instead of being rethrown here, and
	 * the end-of-method debug log runs on every path.
	 */
	public void updateUserPreferenceForLocalization(
		String currentCultureName,
		QuaviViaToken userToken) throws QuaviViaException {
		
		try {
			
			QuaviViaLogger.debugPrintBeginMethod();

			IJSONClientPort jsonClient = ClientPortProvider.portForJSONClient(
			        clientContext,
					ApiUrlProvider.getApiServerBaseUrl(),
					JSONClientPortModeEnum.JSONClientPort_Mode_JSON);

			jsonClient.configureWithAuthenticationToken(userToken);
			jsonClient.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_API_KEY");
			jsonClient.configureJsonSerializationWithHeader_QuaviViaVersion(
					QuaviViaConstants.PBP_ApiVersionNumber_2.toString());
			jsonClient.configureJsonSerializationWithHeader_QuaviViaClientSession(clientContext.getClientSession());
			
			String url = ApiUrlProvider.urlForType(
					ApiUrlTypesEnum.ApiUrlType_Identity_Accounts_Preferences_v2);

			// Build the request
			HashMap<String, Object> jsonObjectMap = new HashMap<String, Object>();
			jsonObjectMap.put("preferred_culture", currentCultureName);

			// Send it
			jsonClient.put(url, jsonObjectMap);

		} catch (QuaviViaException quaviViaEx) {
		
			NetworkExceptionHelper.handleNetworkException(clientContext, quaviViaEx);

		} finally {
		
			QuaviViaLogger.debugPrintEndMethod();
		}
	}

	/**
	 * Sends the refresh_token grant and maps the result to a token. Any exception inside the
	 * request block is printed and turned into null, except an exact Application_Logout_Exception,
	 * which propagates. Mapping happens after the try block, so failures while mapping are not
	 * turned into null.
	 */
	private QuaviViaToken refreshAccessToken(QuaviViaToken token)
			throws QuaviViaException {
		IJSONClientPort jsonClient = ClientPortProvider.portForJSONClient(
		        clientContext,
				ApiUrlProvider.getApiServerBaseUrl(),
				JSONClientPortModeEnum.JSONClientPort_Mode_UrlFormEncoded);

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("grant_type", "refresh_token");
		params.put("refresh_token", token.getRefreshToken());
		params.put("client_id", "YOUR_CLIENT_ID");
		
		PostResponseDTO jsonResponse = null;
		Object jsonObject = null;
		
		try {
		
		    jsonResponse = jsonClient.post(
					ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Identity_Token_v1), 
					params);

		    jsonClient.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_API_KEY");
		    // The status is checked before the body is read, so a 400 or 401 is treated as a
		    // logout whatever the body holds.
		    validateRefreshAccessTokenResponse(jsonResponse);
		    // Here the clock-skew check comes before the body is read, unlike the other token
		    // calls.
		    sendAnalyticsIfClientClockSkewedFromServerClock(jsonResponse.getResponseDate());
		    jsonObject = jsonResponse.getFinalJsonResponseForPort(jsonClient, null);

		} catch (Exception quaviViaEx) {
		
            // Rethrows only the logout exception; anything else ends in the null return below.
            checkForLogoutException(quaviViaEx);
			return null;
		}

		return (QuaviViaToken) entityProviderService.mapEntityType(
				PbpEntityTypeEnum.PbpEntityType_QuaviViaToken, jsonObject);
	}

	/**
	 * Revocation counts as successful only on HTTP 204. Any other status, including 200, throws
	 * PBPAppLogoutFailedException carrying the JSON error.
	 */
	private void validateLogoutResponse(DeleteResponseDTO response) throws QuaviViaException {
		
		if( response.getStatusCode() !=  204) {

			throw new QuaviViaException("PBPAppLogoutFailedException", response.getJsonError());
		}		
	}
	
	/**
	 * Treats 400 and 401 from the refresh grant as a lost session. It records an analytics event,
	 * tagged with the first 16 characters of the response's refresh token when one is present, and
	 * throws Application_Logout_Exception with the HTTP error; other statuses pass. Example: a 401
	 * throws here, checkForLogoutException rethrows it because its class is exactly
	 * QuaviViaException, and refreshTokens passes it on without trying the password grant.
	 */
	private void validateRefreshAccessTokenResponse(PostResponseDTO response) 
			throws QuaviViaException {
		
		if( response.getStatusCode() == 401 || response.getStatusCode() == 400) {

		    // Track cases where we get 400/401 as a Token Refresh response from IDA.
            IAnalyticsService analyticsService = AndroidClientContext.INSTANCE.getAnalyticsService();
            if( response 				!= null &&
            	response.getToken() 	!= null &&
            	response.getToken().getRefreshToken() != null) {
            	
            	HashMap<String, Object> params = new HashMap<String, Object>();
            	String tokenId = response.getToken().getRefreshToken().substring(0,16);
            	params.put("tokenId", tokenId);
            	analyticsService.sendAnalytics(MetricsEventEnum.MetricsEvent_Token_400FromIda, params);
            } else {
            	analyticsService.sendAnalytics(MetricsEventEnum.MetricsEvent_Token_400FromIda);
            }    			
			
			throw new QuaviViaException("Application_Logout_Exception", response.getHttpError());
		}
	}

	/**
	 * Does nothing for null. Otherwise it prints the trace and rethrows only an exact
	 * QuaviViaException named Application_Logout_Exception.
	 */
	private void checkForLogoutException(Exception quaviViaEx) throws QuaviViaException {
		
		if (quaviViaEx == null) {
		
			return;
		}
		
		// The trace is printed for every non-null exception, including those that are then
		// swallowed.
		quaviViaEx.printStackTrace();

		// The simple-name comparison means subclasses of QuaviViaException return here without a
		// rethrow.
		if (quaviViaEx.getClass().getSimpleName().compareTo("QuaviViaException") != 0) {
		
			return;
		}
		
		QuaviViaException quaviViaException = (QuaviViaException) quaviViaEx;
		if (quaviViaException.getName().compareTo("Application_Logout_Exception") == 0) {
		
			throw quaviViaException;
		}		
	}
	
	private void sendAnalyticsIfClientClockSkewedFromServerClock(Date responseDate) {
		
		// Detect if a client's clock is behind the server's clock by more than five minutes.
		// If it is, trigger an analytics event.
		
		if (responseDate == null) {
			
			// No server date to compare against.
			return;
		}		
		
		Date clientDate = new Date ();
		// Negative when the client clock is behind. Example: a server time of 1,000,000 ms and a
		// client time of 600,000 ms give -400,000, below -300,000, so the event is sent. A client
		// that is ahead gives a positive value and is never reported.
		long millisecs = clientDate.getTime() - responseDate.getTime();
		
		if(millisecs < -300000 ) {
		
			IAnalyticsService analyticsService = AndroidClientContext.INSTANCE.getAnalyticsService();
			analyticsService.sendAnalytics(MetricsEventEnum.MetricsEvent_ClockSkew_MoreThanFiveMinutes);
		}
	}
}
