package com.quavivia.parking.appservices.services.identity

import com.quavivia.parking.appservices.dto.profile.ProfileRegisterDTO
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.paybyphoneparking.appservices.oauth.OAuthToken
import com.quavivia.paybyphoneparking.appservices.model.other.QuaviViaToken
import kotlinx.coroutines.flow.Flow

/**
 * Used to provide the IdentityService API
 */
interface IIdentityService {
    /**
     * Get a new token for PBP, return the current token if it is still valid.
     * TODO - make internal only.
     */
    @Throws(QuaviViaException::class)
    fun getOrRefreshAccessTokenSynchronized(): QuaviViaToken?

    /* Asks the API to return a new token */
    @Throws(QuaviViaException::class)
    fun requestNewTokenForAccount(username: String, password: String): QuaviViaToken?

    /* Asks the API to return a new token */
    @Throws(QuaviViaException::class)
    fun requestGuestToken(guestProfileRegisterDTO: ProfileRegisterDTO): Flow<QuaviViaToken?>

    /* Asks the API to return a new token */
    @Throws(QuaviViaException::class)
    fun requestATokenForOpenIdAccessToken(oAuthToken: OAuthToken): Flow<QuaviViaToken?>

    /**
     * Revoke the tokens at the server and clear the local cache.
     * TODO - make internal only.
     */
    @Throws(QuaviViaException::class)
    fun logoutUserAccount(userAccountId: String): Flow<Unit>
}
