package com.quavivia.parking.appservices.services.identity

import com.google.gson.annotations.SerializedName

/**
 * Listener for token refresh and network result events; the start and outcome callbacks of one
 * refresh carry the same refresh token, so a listener can pair them.
 */
interface IdentityTokenObserver {
    /**
     * Gson writes the pair under the keys "access" and "refresh", so renaming the properties
     * leaves the JSON keys unchanged.
     */
    data class TokenPair(
        @SerializedName("access")
        val access: String,
        @SerializedName("refresh")
        val refresh: String
    )

    /**
     * This method is invoked when a refresh token is used to try to retrieve an access token.
     * The same refresh token is passed to [onTokenRefreshSuccess] or [onTokenRefreshError] right after.
     */
    fun onTokenRefreshStarted(tokens: TokenPair)

    /**
     * Invoked for every network result with user-by token whwn pre-hook became available.
     * This is basically a similar to onTokenRefreshStarted, but started immediately.
     */
    fun onAccessTokenPreUse(tokens: TokenPair)

    /**
     * This method is invoked when an access token was refreshed. The [oldTokens] are passed
     * for reference, and the newer ones are in [newTokens].
     */
    fun onTokenRefreshSuccess(oldTokens: TokenPair, newTokens: TokenPair)

    /**
     * This method is invoked when the refresh token can't exchange a new access token. While
     * it's still possible to get a new set of tokens, feedback from this method
     * could give user a better experience and provide heads up when problem is observed
     *
     * Note: in case of multiple concurrent request only the first one will invoke this
     */
    fun onTokenRefreshError(oldTokens: TokenPair, throwable: Throwable)

    /**
     * Invoked when request completes with specified [code]. Access token is passed just to be detectable
     */
    fun onNetworkRequestResult(url: String, accessToken: String, code: Int)
}
