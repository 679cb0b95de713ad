package com.quavivia.parking.appservices.services

import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.paybyphoneparking.appservices.oauth.OAuthToken
import com.quavivia.paybyphoneparking.appservices.model.other.QuaviViaToken

/**
 * Token-returning methods give back null when no usable token is obtained, rather than throwing.
 * Gateway and storage failures surface as QuaviViaException. In IdentityService, every token
 * returned from an account, OpenId or guest request has already been saved to the credential store
 * under its user account id. That is what lets getOrRefreshAccessToken find it later.
 * logoutUserAccount declares no exception, so callers need no handling for it. validatePhoneNumber
 * passes the gateway's Int result through unchanged.
 */
interface IIdentityService {
    /**
     * Gets or refresh access token.
     *
     * implement in [IdentityService]
     */
    @Throws(QuaviViaException::class)
    fun getOrRefreshAccessToken(): QuaviViaToken?

    /**
     * Requests QuaviViaToken for access token from sign in with OpenId.
     *
     * implement in [IdentityService]
     *
     * @param oAuthToken
     * A valid token from openId.
     * @return
     * A QuaviViaToken.
     */
    @Throws(QuaviViaException::class)
    fun requestATokenForOpenIdAccessToken(oAuthToken: OAuthToken): QuaviViaToken?

    /**
     * Requests a guest token.
     *
     * implement in [IdentityService]
     *
     * @return
     * A QuaviViaToken.
     */
    @Throws(QuaviViaException::class)
    fun requestGuestToken(): QuaviViaToken?

    /**
     * Requests new token for account.
     *
     * implement in [IdentityService]
     *
     * @param account
     * Your account.
     * @param password
     * Your account password.
     * @return
     * A QuaviViaToken.
     */
    @Throws(QuaviViaException::class)
    fun requestNewTokenForAccount(account: String, password: String): QuaviViaToken?

    /**
     * Resets password for account phone number.
     *
     * implement in [IdentityService]
     *
     * @param phoneNumber
     * Phone number of account
     * @param countryCode
     * Country code used with phone number.
     * @param language
     * Language of reset password message.
     * @exception
     * Throws QuaviViaException
     */
    @Throws(QuaviViaException::class)
    fun resetPasswordForAccountPhoneNumber(phoneNumber: String, countryCode: String, language: String)

    /**
     * Logout user account
     *
     * This method explicitly removes a user account from the credential store.
     *
     * implement in [IdentityService]
     *
     * @param userAccountId
     * Id of the user account.
     */
    fun logoutUserAccount(userAccountId: String)

    /**
     * Update user language preference to be saved with user's account.
     *
     * implement in [IdentityService]
     *
     * @param localeAsString
     * Locale used forwhich user language preference is updated.
     */
    @Throws(QuaviViaException::class)
    fun updateUserPreferenceForLocalization(localeAsString: String)

    /**
     * Validates the phone number of a user
     *
     * @param phoneNumber
     * Phone number to validate.
     * @param validationCode
     * Code sent to the phone number.
     * @return
     * The validation result returned by the gateway.
     */
    @Throws(QuaviViaException::class)
    fun validatePhoneNumber(phoneNumber: String, validationCode: String): Int

    /**
     * Requests a validation to be sent to phone number.
     *
     * implement in [IdentityService]
     *
     * @param phoneNumber
     * Phone number to send the validation to.
     */
    @Throws(QuaviViaException::class)
    fun requestPhoneNumberValidation(oAuthToken: OAuthToken, phoneNumber: String)
}
