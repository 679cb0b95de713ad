/*
 * Authorization states, each convertible into a UserAuthorizationStateDetails.
 */
package com.quavivia.parking.appservices.network

enum class UserAuthorizationStateEnum {
    Authorized,
    NotifyNotAuthorized,
    NotAuthorized;

    /**
     * With defaults, NotAuthorized.toStateDetails() gives (NotAuthorized, false, 200).
     */
    fun toStateDetails(isUserInitiatedStateChange: Boolean = false, statusCode: Int = 200) =
        UserAuthorizationStateDetails(
            state = this,
            isUserInitiatedStateChange = isUserInitiatedStateChange,
            statusCode = statusCode
        )
}
