/*
 * Gets, refreshes, exchanges and revokes the signed-in user's identity tokens through an identity
 * gateway, and keeps the results in a credential store. getOrRefreshAccessTokenSynchronized loads
 * the cached user and their stored credentials under a lock. A token with no authorized party goes
 * through a legacy exchange; any other token is reused, refreshed, or replaced by a fresh password
 * login. Blocking gateway calls run in runBlocking on the IO dispatcher, while the OpenID, guest,
 * revoke and logout paths return cold Flows that do nothing until collected. Every gateway
 * response is mapped to a QuaviViaToken, and any other mapping result counts as no token.
 */
package com.quavivia.parking.appservices.services.identity

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.context.IClientContext
import com.quavivia.parking.appservices.dto.profile.ProfileRegisterDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.PbpEntityTypeEnum.PbpEntityType_QuaviViaToken
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.providers.ReCaptchaActions
import com.quavivia.parking.appservices.providers.ReCaptchaTokenStateProvider
import com.quavivia.paybyphoneparking.appservices.repositories.ICredentialStoreRepository
import com.quavivia.parking.appservices.services.IEntityProviderService
import com.quavivia.parking.appservices.utilities.NetworkExceptionHelper
import com.quavivia.paybyphoneparking.appservices.oauth.OAuthToken
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.appservices.model.other.QuaviViaToken
import com.quavivia.paybyphoneparking.appservices.model.other.UserAccountCredentials

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

class IdentityService(
    private val secureRepository: ICredentialStoreRepository,
    private val entityProviderService: IEntityProviderService,
    private val tokenObserver: IdentityTokenObserver,
    private val reCaptchaTokenStateProvider: ReCaptchaTokenStateProvider,
) : IIdentityService {

    /**
     * Resolved on first use. Both the user account service and the network setup used below come
     * from this context.
     */
    private val clientContext: IClientContext by lazy { AndroidClientContext }

    /**
     * The gateway is built once, on first use, so later changes to the context's network setup are
     * not seen by this instance.
     */
    private val identityGateway: IdentityGateway by lazy { clientContext.networkSetup.getIdentityGateway() }

    /**
     * Returns null unless the credentials pass isValidWithoutToken and hold a token. An expired
     * token is refreshed, which can fall back to a password login. A complete, unexpired token is
     * returned as stored. A token that is neither expired nor complete also gives null. Any
     * throwable, including one from the refresh, is passed through handleApiException and
     * rethrown.
     */
    private fun getOrRefreshAccessToken(userAccountCredentials: UserAccountCredentials): QuaviViaToken? {
        try {
            var token: QuaviViaToken? = null
            if (userAccountCredentials.isValidWithoutToken()) {
                userAccountCredentials.token.let {
                    QuaviViaLogger.debugLog("Token: ${if (it != null) "present" else "null"}")
                    if (it != null) {
                        if (it.isExpired) {
                            QuaviViaLogger.debugLog("Token: Expired")
                            token = refreshTokens(userAccountCredentials)
                        } else if (it.isComplete) {
                            QuaviViaLogger.debugLog("Token: isComplete")
                            token = userAccountCredentials.token
                        } else {
                            QuaviViaLogger.debugLog("Token: else")
                        }
                    }
                }
            }
            if (token == null) {
                QuaviViaLogger.debugLog("Could not retrieve token for user!")
            }
            return token
        } catch (ex: Throwable) {
            throw NetworkExceptionHelper.handleApiException(ex)
        }
    }

    override fun getOrRefreshAccessTokenSynchronized(): QuaviViaToken? {
        // Locking on this instance serialises callers, so at most one refresh, exchange or login
        // from this path runs at a time. A return from inside the block releases the lock.
        synchronized(this) {
            // get user first
            val user = clientContext.userAccountService.getUserAccount_fromLocalCache()
            QuaviViaLogger.debugLog("User: $user")
            if (user != null) {
                // try get credentials
                val credentials: UserAccountCredentials? = secureRepository.loadCredentials(user.userAccountId)
                QuaviViaLogger.debugLog("Cred: ${if (credentials != null) "present" else "null"}")
                if (credentials != null) {
                    // On the exchange path the observer's onAccessTokenPreUse is not called.
                    if (isLegacyPBPTokenExchangeRequired(credentials)) {
                        return exchangeLegacyPBPToken()
                    } else {
                        // get/refresh access token
                        return getOrRefreshAccessToken(credentials).also {
                            // A null result still reaches the observer, as a pair of empty
                            // strings.
                            val tokenPair = asTokenPair(it)
                            tokenObserver.onAccessTokenPreUse(tokenPair)
                        }
                    }
                }
            }
        }
        // Reached only when there is no cached user or no stored credentials for that user.
        throw QuaviViaException.createLoggedOutException()
    }

    /**
     * A missing token also gives a null authorizedParty, so credentials without a token take the
     * exchange path, and exchangeLegacyPBPToken then returns null.
     */
    private fun isLegacyPBPTokenExchangeRequired(credentials: UserAccountCredentials): Boolean {
        val authorizedParty = credentials.token?.authorizedParty
        QuaviViaLogger.debugLog("authorizedParty: $authorizedParty")
        return authorizedParty.isNullOrEmpty()
    }

    /**
     * Reloads the user and credentials itself rather than using the caller's. The new token is
     * saved under the userAccountId it carries, and only when credentials already exist for that
     * id.
     */
    private fun exchangeLegacyPBPToken(): QuaviViaToken? {
        return try {
            QuaviViaLogger.debugPrintBeginMethod()
            val user = clientContext.userAccountService.getUserAccount_fromLocalCache()
            var tokenResult: QuaviViaToken? = null
            if (user != null) {
                val credentials: UserAccountCredentials? = secureRepository.loadCredentials(user.userAccountId)
                if (credentials != null) {
                    credentials.token?.let { token ->
                        // refresh
                        tokenResult = exchangeLegacyRefreshToken(token)
                        // For example, a returned token with a null userAccountId becomes "" here,
                        // so the method returns null and nothing is saved. Because let is inline,
                        // this return leaves exchangeLegacyPBPToken itself.
                        val userAccountId = tokenResult?.userAccountId?:""
                        if (userAccountId.isEmpty()) {
                            return null
                        }

                        // store
                        val updatedCredentials = secureRepository.loadCredentials(userAccountId)
                        if (updatedCredentials != null) {
                            updatedCredentials.token = tokenResult
                            secureRepository.saveCredentials(updatedCredentials, userAccountId)
                        }
                    }
                }
            }
            // could be valid or null
            tokenResult
        }
        catch (ex: Throwable) {
            throw NetworkExceptionHelper.handleApiException(ex, "exchangeLegacyPBPToken")
        }
    }

    private fun exchangeLegacyRefreshToken(token: QuaviViaToken): QuaviViaToken? {
        var tokenResult: QuaviViaToken? = null
        // Blocks the calling thread, which still holds the lock from
        // getOrRefreshAccessTokenSynchronized, until the IO call finishes. The stored refresh
        // token is sent as the subject token.
        runBlocking(Dispatchers.IO) {
            val refreshedTokenRes =
                identityGateway.requestATokenForLegacyPBPToken(
                    subjectToken = token.refreshToken
                )
            refreshedTokenRes?.let {
                // Any mapping result that is not a QuaviViaToken is treated the same as no
                // response.
                val entity: Any? = entityProviderService.mapEntityType(PbpEntityType_QuaviViaToken, it)
                if (entity is QuaviViaToken) {
                    tokenResult = entity
                }
            }
        }
        return tokenResult
    }

    /**
     * Attempts to refresh the tokens using refresh token
     */
    private fun refreshTokens(secureCredentials: UserAccountCredentials): QuaviViaToken? {
        // refresh tokens
        var quaviViaTokenRet: QuaviViaToken? = null
        // With no stored token, nothing is attempted and null is returned.
        secureCredentials.token?.let {
            quaviViaTokenRet = handleRefreshTokens(it, secureCredentials)
            // A refreshed token with a null userAccountId is returned without being saved, while
            // an empty id makes the method return null.
            quaviViaTokenRet?.let { token ->
                val userAccountId = token.userAccountId ?: return quaviViaTokenRet

                if (userAccountId.isEmpty()) {
                    return null
                }

                // store new credentials
                val updatedCredentials = secureRepository.loadCredentials(userAccountId)
                // The new token is persisted only if credentials already exist under its id;
                // otherwise it is returned but not stored.
                if (updatedCredentials != null) {
                    updatedCredentials.token = token
                    secureRepository.saveCredentials(updatedCredentials, userAccountId)
                }
            }
        }
        return quaviViaTokenRet
    }

    /**
     * Null tokens and null fields become empty strings, so observers never receive nulls.
     */
    private fun asTokenPair(token: QuaviViaToken?): IdentityTokenObserver.TokenPair {
        return IdentityTokenObserver.TokenPair(
            token?.accessToken ?: "",
            token?.refreshToken ?: ""
        )
    }

    /**
     * Tries the refresh token first. If that yields no token, it falls back to a password login
     * when both account and password are non-empty. Example: the refresh throws a 401, and the
     * account and password are set, so a login is tried. If the login is refused, the result is
     * null and the refresh error is dropped.
     */
    private fun handleRefreshTokens(
        token: QuaviViaToken,
        secureCredentials: UserAccountCredentials
    ): QuaviViaToken? {
        var quaviViaToken: QuaviViaToken?
        var quaviViaTokenRet: QuaviViaToken? = null
        var exceptionFound: QuaviViaException? = null
        try {
            quaviViaToken = refreshAccessToken(token)

            if (quaviViaToken != null) {
                tokenObserver.onTokenRefreshSuccess(
                    asTokenPair(token),
                    asTokenPair(quaviViaToken)
                )
                quaviViaTokenRet = quaviViaToken
            }
        } catch (throwable: Throwable) {
            // The observer sees the old token pair together with the raw throwable, before any
            // translation.
            tokenObserver.onTokenRefreshError(
                asTokenPair(token),
                throwable
            )
            // The translated exception is held rather than thrown, so the credential fallback
            // below can still run.
            exceptionFound = NetworkExceptionHelper.translateToQuaviViaException(throwable)
        }
        if (quaviViaTokenRet == null) {
            // if failed, try to get a new token using credentials
            val account = secureCredentials.account
            val password = secureCredentials.password
            if (!account.isNullOrEmpty() && !password.isNullOrEmpty()) {
                // get a new token using credentials
                quaviViaToken = requestNewTokenForAccount(secureCredentials.account!!, secureCredentials.password!!)
                if (quaviViaToken != null) {
                    quaviViaTokenRet = quaviViaToken
                }
            } else {
                // can't do anything else, we could not refresh tokens and credentials are not there
                if (exceptionFound != null) {
                    // Thrown only when the refresh failed with an exception and there are no
                    // credentials. A refresh that just returned null gives null.
                    throw exceptionFound
                }
            }
        }
        return quaviViaTokenRet
    }

    private fun refreshAccessToken(token: QuaviViaToken): QuaviViaToken? {
        // The observer is told of the start before the network call. Exceptions from the call
        // propagate to handleRefreshTokens.
        tokenObserver.onTokenRefreshStarted(asTokenPair(token))
        var tokenResult: QuaviViaToken? = null
        runBlocking(Dispatchers.IO) {
            val refreshedTokenRes = identityGateway.refreshToken(
                refreshToken = token.refreshToken
            )
            refreshedTokenRes?.let {
                val entity: Any? = entityProviderService.mapEntityType(PbpEntityType_QuaviViaToken, it)
                if (entity is QuaviViaToken) {
                    tokenResult = entity
                }
            }
        }
        return tokenResult
    }

    override fun requestNewTokenForAccount(username: String, password: String): QuaviViaToken? {
        var tokenResult: QuaviViaToken? = null

        runBlocking(Dispatchers.IO) {
            // Failures in fetching the reCAPTCHA token go through the same handler as gateway
            // failures.
            try {
                val recaptchaToken = reCaptchaTokenStateProvider.getTokenSuspend(ReCaptchaActions.LoginPage)
                val tokenRes = identityGateway.requestNewTokenForAccount(
                    "password",
                    "quavivia_android",
                    username,
                    password,
                    recaptchaToken
                )

                tokenRes?.let {
                    val entity: Any? = entityProviderService.mapEntityType(PbpEntityType_QuaviViaToken, it)
                    if (entity is QuaviViaToken) {
                        tokenResult = entity
                    }
                }
            } catch (ex: Throwable) {
                // A refusal of the credentials returns null; any other failure is thrown to the
                // caller.
                throwUnlessRefused(NetworkExceptionHelper.handleApiException(ex, "requestNewTokenForAccount"))
            }
        }
        return tokenResult
    }

    /**
     * Cold flow: nothing is sent until collected. It emits a single Unit once the gateway call
     * returns without throwing.
     */
    fun revokeToken(token: QuaviViaToken): Flow<Unit> = flow {
        try {
            identityGateway.revokeToken(
                "quavivia_android",
                token.refreshToken,
                "refresh_token"
            )
            emit(Unit)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            throw NetworkExceptionHelper.handleApiException(ex)
        }
    }

    /**
     * Only a complete token with a non-empty userAccountId is saved and emitted. For example, a
     * complete token with userAccountId "" is not saved and null is emitted. A refused exchange
     * emits nothing upstream, so tokenResult stays null and null is emitted.
     */
    override fun requestATokenForOpenIdAccessToken(oAuthToken: OAuthToken): Flow<QuaviViaToken?> = flow {
        try {
            var tokenResult: QuaviViaToken? = null

            exchangeOAuthToken(oAuthToken).collect {
                it?.let {
                    if (it.isComplete) {
                        val credentials = UserAccountCredentials(it)
                        if (!it.userAccountId.isNullOrEmpty()) {
                            secureRepository.saveCredentials(credentials, it.userAccountId!!)
                            tokenResult = it
                        }
                    } else {
                        QuaviViaLogger.debugLog("OpenId token is not valid.")
                    }
                }
            }

            emit(tokenResult)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            throw NetworkExceptionHelper.handleApiException(ex)
        }
    }

    private fun exchangeOAuthToken(oAuthToken: OAuthToken): Flow<QuaviViaToken?> = flow {
        try {
            var entity: QuaviViaToken? = null
            val accessToken = oAuthToken.tokenData["access_token"]
            val recaptchaToken = reCaptchaTokenStateProvider.getTokenSuspend(ReCaptchaActions.LoginPage)
            val tokenRes = identityGateway.requestATokenForOpenIdAccessToken(
                "urn:ietf:params:oauth:grant-type:token-exchange",
                "quavivia_android",
                accessToken.toString(),
                "urn:ietf:params:oauth:token-type:access_token",
                verificationToken = recaptchaToken
            )
            tokenRes?.let {
                val responseEntity: Any? = entityProviderService.mapEntityType(PbpEntityType_QuaviViaToken, it)
                if (responseEntity is QuaviViaToken) {
                    entity = responseEntity
                }
            }

            emit(entity)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            QuaviViaLogger.debugLog("@NewIdentityService", "identity - exception: $ex")
            QuaviViaLogger.printStackTrace(ex)
            // A refused exchange (an account not registered) emits nothing.
            throwUnlessRefused(NetworkExceptionHelper.handleApiException(ex, "exchangeOAuthToken"))
        }
    }

    override fun requestGuestToken(guestProfileRegisterDTO: ProfileRegisterDTO): Flow<QuaviViaToken?> {
        // onEach saves each complete token before it reaches the collector. The catch sees
        // failures from both the upstream request and this save. A refusal ends the flow without
        // emitting; other failures are rethrown.
        return handleRequestGuestToken(guestProfileRegisterDTO).onEach {
            if (it?.isComplete == true) {
                val credentials = UserAccountCredentials(it)
                secureRepository.saveCredentials(credentials, it.userAccountId!!)
            }
        }.catch { exception ->
            throwUnlessRefused(NetworkExceptionHelper.handleApiException(exception))
        }
    }

    /**
     * A missing username or password is sent as an empty string, and no reCAPTCHA token is passed.
     * Exceptions are not caught here but by requestGuestToken's catch.
     */
    private fun handleRequestGuestToken(guestProfileRegisterDTO: ProfileRegisterDTO): Flow<QuaviViaToken?> = flow {
        val username: String = guestProfileRegisterDTO.username ?: ""
        val password: String = guestProfileRegisterDTO.credential?.get("value") ?: ""
        var entity: QuaviViaToken? = null
        val tokenRes = identityGateway.requestNewTokenForAccount(
            "password",
            "quavivia_android",
            username,
            password
        )
        if (tokenRes != null) {
            val responseEntity: Any? = entityProviderService.mapEntityType(PbpEntityType_QuaviViaToken, tokenRes)
            if (responseEntity is QuaviViaToken) {
                entity = responseEntity
            }
        }
        emit(entity)
    }

    /** The identity service's refusal (400 or 401) gives no token; any other failure is thrown. */
    private fun throwUnlessRefused(exception: QuaviViaException) {
        // Matches on the exception's name string, so any other name, including other status codes,
        // is rethrown.
        if (exception.name != "StatusCode400" && exception.name != "StatusCode401") throw exception
    }

    /**
     * If there are no stored credentials or no token, the flow completes without emitting and
     * nothing is removed. Otherwise the credentials are removed through the context's repository
     * whether the revoke succeeds or fails, and a failure is rethrown after removal.
     */
    override fun logoutUserAccount(userAccountId: String): Flow<Unit> = flow {
        secureRepository.loadCredentials(userAccountId)?.token?.let { token ->
            revokeToken(token).catch{ exception ->
                clientContext.credentialStoreRepository.removeCredentials(userAccountId)
                throw exception
            }.collect {
                clientContext.credentialStoreRepository.removeCredentials(userAccountId)
                emit(Unit)
            }
        }
    }
}
