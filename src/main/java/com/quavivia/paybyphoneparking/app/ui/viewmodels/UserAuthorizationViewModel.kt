/*
 * Publishes a shared authorization state and logs the current user out. On creation the view model
 * pushes Authorized into UserAuthorizationSharedFlow and exposes that object's flow, so
 * authorizationFlow also carries states set elsewhere. The changeState overloads forward later
 * states to the same object. Logout asks the account service to log out the cached account, then
 * runs the same social and analytics cleanup on success or error before reporting a Result on the
 * main thread.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quavivia.parking.appservices.database.entities.core.UserAccount
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsUserEnum
import com.quavivia.parking.appservices.network.UserAuthorizationSharedFlow
import com.quavivia.parking.appservices.network.UserAuthorizationStateDetails
import com.quavivia.parking.appservices.network.UserAuthorizationStateEnum
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.paybyphoneparking.app.ui.utilities.SocialLogin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch

class UserAuthorizationViewModel(
    private val userAccountService: IUserAccountService,
    private val analyticsService: IAnalyticsService,
) : ViewModel() {

    private val TAG = UserAuthorizationViewModel::class.java.simpleName

    val authorizationFlow: SharedFlow<UserAuthorizationStateDetails>

    init {
        // Launched asynchronously on IO, so the constructor does not wait for Authorized to be
        // published before assigning the flow.
        viewModelScope.launch(Dispatchers.IO) {
            UserAuthorizationSharedFlow.changeState(UserAuthorizationStateEnum.Authorized)
        }

        authorizationFlow = UserAuthorizationSharedFlow.authorizationFlow
    }

    fun changeState(state:UserAuthorizationStateEnum) {
        changeState(state.toStateDetails())
    }

    fun changeState(userAuthorizationStateDetails:UserAuthorizationStateDetails) {
        // Runs on viewModelScope, so the update is cancelled if the view model is cleared before
        // it runs.
        viewModelScope.launch {
            UserAuthorizationSharedFlow.changeState(userAuthorizationStateDetails)
        }
    }

    /**
     * Suspends on IO until the logout flow finishes and invokes the optional callback on Main:
     * failure on error, success for each emitted value. If no account is cached, neither the
     * service nor the callback is called.
     */
    suspend fun logoutCurrentUser(logoutCallback:((Result<Unit>)->Unit)?) {
        withContext(Dispatchers.IO) {
            // Skips all work if the calling coroutine is already cancelled.
            if (!isActive) return@withContext

            val localUserAccount: UserAccount? = userAccountService.getUserAccount_fromLocalCache()
            if (localUserAccount != null) {
                userAccountService.logoutUserAccount(localUserAccount.userAccountId)
                    .catch { exception ->
                        exception.printStackTrace()

                        // Cleanup still runs when the logout request fails, so local sign-out
                        // happens either way.
                        executePostLogoutCleanup()
                        withContext(Dispatchers.Main) {
                            logoutCallback?.invoke(Result.failure(exception))
                        }
                    }
                    .collect {
                        // Runs once per emitted value; a flow that completes without emitting
                        // triggers neither cleanup nor callback.
                        executePostLogoutCleanup()
                        withContext(Dispatchers.Main) {
                            logoutCallback?.invoke(Result.success(Unit))
                        }
                    }
            }
        }
    }

    //region Private methods

    private fun executePostLogoutCleanup() {
        // Social sign-out comes first, then the analytics user is marked not a guest and the
        // logged-out event is sent with no properties.
        SocialLogin.logOut()

        val analyticUserProperties: MutableMap<MetricsUserEnum, Any?> =
            HashMap()
        analyticUserProperties[MetricsUserEnum.MetricUser_Amplitude_Is_Guest] = false
        analyticsService.setUserProperties(analyticUserProperties)
        analyticsService.sendAnalytics(MetricsEventEnum.MetricsEvent_Amplitude_User_Logged_Out, emptyMap())
        analyticsService.setUser("")
    }

    //endregion Private methods
}
