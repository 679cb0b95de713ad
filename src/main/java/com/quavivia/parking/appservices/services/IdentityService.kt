/*
 * Coordinates the identity gateway, which issues, refreshes and revokes tokens, with the
 * credential store, where each token is kept as credentials under its user account id. The
 * account, OpenId and guest requests ask the gateway for a token and check it is complete before
 * saving it. getOrRefreshAccessToken finds the locally cached user account and loads its stored
 * credentials. If the stored token has expired, it refreshes it through refreshTokens, which
 * writes the new token back to the store. updateUserPreferenceForLocalization gets its token
 * through that path. logoutUserAccount revokes the stored token before the credentials are
 * removed.
 */
package com.quavivia.parking.appservices.services

import com.quavivia.parking.appservices.context.IClientContext
import com.quavivia.parking.appservices.database.entities.core.UserAccount
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.paybyphoneparking.appservices.gateways.IIdentityGateway
import com.quavivia.paybyphoneparking.appservices.repositories.ICredentialStoreRepository
import com.quavivia.paybyphoneparking.appservices.oauth.OAuthToken
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.appservices.model.other.QuaviViaToken
import com.quavivia.paybyphoneparking.appservices.model.other.UserAccountCredentials

/**
 * The purpose of the [IdentityService] is to provide a high level abstraction for managing identity.
 *
 * implements [IIdentityService]
 */
class IdentityService(private val clientContext: IClientContext, private val identityGateway: IIdentityGateway, private val secureRepository: ICredentialStoreRepository) :
    IIdentityService {

    /**
     * Returns null when there is no cached user account, no stored credentials, credentials that
     * are not valid without a token, or no token. A token that is neither expired nor complete
     * also gives null. Exceptions from loadCredentials or the refresh propagate to the caller.
     */
    @Throws(QuaviViaException::class)
    override fun getOrRefreshAccessToken(): QuaviViaToken? {
        QuaviViaLogger.debugPrintBeginMethod()
        val userAccount : UserAccount? = clientContext.userAccountService.getUserAccount_fromLocalCache()
        if(userAccount == null){
            return null
        }
        val credentials : UserAccountCredentials? = secureRepository.loadCredentials(userAccount.userAccountId)
        var token: QuaviViaToken? = null
        if (credentials != null) {
            if (credentials.isValidWithoutToken) {
                val currentToken = credentials.token
                if (currentToken != null) {
                    // Expiry is checked before completeness, so an expired token is always sent
                    // for refresh. A refresh that yields null leaves the result null rather than
                    // falling back to the old token.
                    if (currentToken.isExpired) {
                        refreshTokens(credentials)?.let {
                            token = it
                        }
                    } else if (currentToken.isComplete) {
                        token = credentials.token
                    }
                }
            }
        }
        if (token != null) {
            QuaviViaLogger.debugLog(token?.userAccountId)
        } else {
            QuaviViaLogger.debugLog("Could not retrieve token for user!")
        }
        QuaviViaLogger.debugPrintEndMethod()
        return token
    }

    @Throws(QuaviViaException::class)
    override fun requestATokenForOpenIdAccessToken(oAuthToken: OAuthToken): QuaviViaToken? {
        val quaviViaToken: QuaviViaToken? = identityGateway.requestATokenForOpenIdAccessToken(oAuthToken)
        val userAccountCredentials: UserAccountCredentials
        return if (quaviViaToken != null && quaviViaToken.isComplete) {
            userAccountCredentials = UserAccountCredentials(quaviViaToken)
            // A complete token with a null or empty account id is returned as null and never
            // saved, because the store needs a key.
            if (quaviViaToken.userAccountId.isNullOrEmpty()) return null
            secureRepository.saveCredentials(userAccountCredentials, quaviViaToken.userAccountId)
            quaviViaToken
        } else {
            QuaviViaLogger.debugLog("OpenId token is is not valid.")
            null
        }
    }

    @Throws(QuaviViaException::class)
    override fun requestGuestToken(): QuaviViaToken? {
        val quaviViaToken: QuaviViaToken? = identityGateway.requestGuestToken()
        val userAccountCredentials: UserAccountCredentials
        return if (quaviViaToken != null && quaviViaToken.isComplete) {
            userAccountCredentials = UserAccountCredentials(quaviViaToken)
            // This path does not check the account id. A complete guest token with a null id makes
            // !! throw NullPointerException instead of returning null.
            secureRepository.saveCredentials(userAccountCredentials, quaviViaToken.userAccountId!!)
            quaviViaToken
        } else {
            QuaviViaLogger.debugLog("Guest token is is not valid.")
            null
        }
    }

    @Throws(QuaviViaException::class)
    override fun requestNewTokenForAccount(account: String, password: String): QuaviViaToken? {
        val token: QuaviViaToken? = identityGateway.requestATokenForAccountPhoneNumber(account, password)
        var credentials: UserAccountCredentials? = null
        if (token == null) {
            QuaviViaLogger.debugLog("\nLOG: The QuaviViaToken is not valid. Please fix.")
            return null
        }
        if (!token.isComplete || token.userAccountId.isNullOrEmpty()) {
            QuaviViaLogger.debugLog("\nLOG: The QuaviViaToken is not valid. Please fix.")
            return null
        }
        // A failed load is only logged, so it falls through to building fresh credentials from
        // account and password. A failure in saveCredentials below still propagates.
        try {
            credentials = secureRepository.loadCredentials(token.userAccountId)
        } catch (ex: QuaviViaException) {
            QuaviViaLogger.debugLog(ex.message)
        }

        // Existing credentials keep their other fields; only token and password are replaced
        // before the save, which overwrites the stored entry.
        if (credentials == null) {
            credentials = UserAccountCredentials(account, password, token)
        } else {
            credentials.token = token
            credentials.password = password
        }
        secureRepository.saveCredentials(credentials, token.userAccountId)
        return token
    }

    @Throws(QuaviViaException::class)
    override fun resetPasswordForAccountPhoneNumber(phoneNumber: String, countryCode: String, language: String) {
        identityGateway.resetPasswordForAccountPhoneNumber(phoneNumber)
    }

    /**
     * Every QuaviViaException is caught and logged, including load and removal failures, so a
     * logout never throws one to its caller.
     */
    override fun logoutUserAccount(userAccountId: String) {
        try {
            val credentials = secureRepository.loadCredentials(userAccountId) ?: return
            // Revocation comes before removal. A failed revocation is only logged, and the
            // credentials are removed anyway. Without stored credentials, nothing is revoked or
            // removed.
            credentials.token?.let {
                try {
                    identityGateway.revokeToken(it)
                } catch (ex: QuaviViaException) {
                    QuaviViaLogger.debugLog(ex.message)
                }
            }
            // Removal goes through the repository held by clientContext, not the secureRepository
            // used for loading above.
            clientContext.credentialStoreRepository.removeCredentials(userAccountId)
        } catch (ex: QuaviViaException) {
            QuaviViaLogger.debugLog(ex.message)
        }
    }

    @Throws(QuaviViaException::class)
    override fun requestPhoneNumberValidation(oAuthToken: OAuthToken, phoneNumber : String) =  identityGateway.requestPhoneNumberValidation(oAuthToken, phoneNumber)

    @Throws(QuaviViaException::class)
    override fun validatePhoneNumber(phoneNumber: String, validationCode: String): Int = identityGateway.validatePhoneNumber(phoneNumber, validationCode)

    /**
     * Sends the current token and the full credentials to the gateway. A refreshed token with an
     * empty account id gives null. When no credentials are stored under the new id, the token is
     * still returned but not saved.
     */
    @Throws(QuaviViaException::class)
    private fun refreshTokens(credentials: UserAccountCredentials): QuaviViaToken? {
        var token : QuaviViaToken? = null
        credentials.token?.let{
            token = identityGateway.refreshTokens(it, credentials)
            token?.let{ _token ->
                // A refreshed token without account id is returned as is, without being stored
                val userAccountId = _token.userAccountId ?: return@let
                if (userAccountId.isEmpty()) return null
                // The credentials are loaded again under the refreshed token's id, which may
                // differ from the ones passed in, and only the token field is updated.
                val userAccountCredentials:UserAccountCredentials? = secureRepository.loadCredentials(userAccountId)
                userAccountCredentials?.let{ _userAccountCredentials ->
                    _userAccountCredentials.token = _token
                    secureRepository.saveCredentials(_userAccountCredentials, userAccountId)
                }
            }
        }

        return token
    }

    @Throws(QuaviViaException::class)
    override fun updateUserPreferenceForLocalization(localeAsString: String) {

        // Using getOrRefreshAccessToken means an expired token may be refreshed and stored first.
        // With no usable token, the preference is silently not sent.
        val userAccountToken = getOrRefreshAccessToken()

        if(userAccountToken != null) {
            identityGateway.updateUserPreferenceForLocalization(localeAsString, userAccountToken)
        }

    }
}
