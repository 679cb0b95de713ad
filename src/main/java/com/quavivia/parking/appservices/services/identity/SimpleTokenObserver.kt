/*
 * Provides an IdentityTokenObserver that does nothing: every callback has an empty body, so
 * refresh, pre-use and network-result events are received and ignored.
 */
package com.quavivia.parking.appservices.services.identity

/**
 * A single shared instance, visible only within this module.
 */
internal object SimpleTokenObserver : IdentityTokenObserver {
    override fun onTokenRefreshStarted(tokens: IdentityTokenObserver.TokenPair) {
    }

    override fun onAccessTokenPreUse(tokens: IdentityTokenObserver.TokenPair) {
    }

    override fun onTokenRefreshSuccess(oldTokens: IdentityTokenObserver.TokenPair, newTokens: IdentityTokenObserver.TokenPair) {
    }

    override fun onTokenRefreshError(oldTokens: IdentityTokenObserver.TokenPair, throwable: Throwable) {
    }

    override fun onNetworkRequestResult(url: String, accessToken: String, code: Int) {
    }
}
