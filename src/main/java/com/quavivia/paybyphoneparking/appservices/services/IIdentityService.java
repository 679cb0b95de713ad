package com.quavivia.paybyphoneparking.appservices.services;

import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.model.other.QuaviViaToken;
import com.quavivia.paybyphoneparking.appservices.oauth.OAuthToken;

/**
 * Obtains, refreshes and revokes tokens and manages account identity. Most methods throw
 * QuaviViaException.
 */
public interface IIdentityService {
	/** gets/creates/refreshes the token */
	QuaviViaToken getOrCreateOrRefreshToken() throws QuaviViaException;
	
	/**
	 * Returns a token that is not tied to an account.
	 */
	QuaviViaToken requestGuestToken() throws QuaviViaException;
	
	/**
	 * Exchanges account credentials for a token.
	 */
	QuaviViaToken requestNewTokenForAccount(String username, String password) throws QuaviViaException;
	
	/**
	 * Exchanges an OpenID access token for a QuaviViaToken.
	 */
	QuaviViaToken requestATokenForOpenIdAccessToken(OAuthToken openIdAccessToken) throws QuaviViaException;
	
	/**
	 * Declares no checked exception, so callers get no failure signal from this method.
	 */
	void logoutUserAccount(String userAccountId);

	/** Updates the current user profile's language preferences. */
	void updateUserPreferenceForLocalization(String localizationEnum) throws QuaviViaException;

	/**
	 * Resets the password on the server for the specified account.
	 * @param phoneNumber Phone number associated with the account.
	 * @throws QuaviViaException on errors.
	 */
	void resetPasswordForAccountPhoneNumber(String phoneNumber) throws QuaviViaException;

	/**
	 * Send a code that the user will have to confirm.
	 *
	 * @param token					The open id Token.
	 * @param hashedPhoneNumber		The hashed phone number that a confirmation code will be sent to.
	 * @throws QuaviViaException on errors with the backend.
	 */
	void requestPhoneNumberValidation(OAuthToken token, String hashedPhoneNumber) throws QuaviViaException;

	/**
	 * Validates the phone number that was previously added.
	 *
	 * @param hashedPhoneNumber				The hashed phone number that will be used for verification.
	 * @param smsCodeFromPhone	The confirmation code that was previously received.
	 *
	 * @return 				The validation status of the user.
	 * @throws QuaviViaException on errors with the backend.
	 */
	int validatePhoneNumber(String hashedPhoneNumber, String smsCodeFromPhone) throws QuaviViaException;
}
