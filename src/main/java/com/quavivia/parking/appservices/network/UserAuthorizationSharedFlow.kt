package com.quavivia.parking.appservices.network

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

internal object UserAuthorizationSharedFlow {
    /**
     * With no replay or buffer, emit waits for current subscribers. Values emitted with no
     * subscribers are dropped, and late subscribers never see earlier changes.
     */
    private val _authorizationFlow = MutableSharedFlow<UserAuthorizationStateDetails>()

    /**
     * Emits authorization state changes.
     */
    val authorizationFlow: SharedFlow<UserAuthorizationStateDetails> = _authorizationFlow

    /**
     * Starts as Authorized, so an initial Authorized change emits nothing.
     */
    private var currentStateDetails = UserAuthorizationStateEnum.Authorized.toStateDetails()

    /**
     * Convert [UserAuthorizationStateEnum] to [UserAuthorizationStateDetails] and call the
     * change state.
     */
    suspend fun changeState(userAuthorizationStateEnum: UserAuthorizationStateEnum, statusCode: Int = 200) =
        changeState(userAuthorizationStateEnum.toStateDetails(statusCode = statusCode))

    /**
     * Changes the authorization state and emits to the collector.
     */
    suspend fun changeState(stateDetails: UserAuthorizationStateDetails) {
        // Only state is compared, so a new statusCode alone never emits.
        if (stateDetails.state == currentStateDetails.state) {
            return
        }

        // Once not authorized, only a change back to authorized is accepted
        if (currentStateDetails.state == UserAuthorizationStateEnum.NotAuthorized &&
            stateDetails.state != UserAuthorizationStateEnum.Authorized) {
            return
        }

        currentStateDetails = stateDetails

        _authorizationFlow.emit(stateDetails)
    }
}
