/*
 * Pairs an authorization state with its user-initiated flag and status code.
 */
package com.quavivia.parking.appservices.network

data class UserAuthorizationStateDetails(
    val state: UserAuthorizationStateEnum,
    val isUserInitiatedStateChange: Boolean,
    val statusCode: Int
)
