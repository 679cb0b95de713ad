/*
 * Logs out the locally cached user on the IO dispatcher by collecting the account service's logout
 * flow. Whether that flow emits or fails, it runs the same cleanup: social sign-out, analytics
 * updates and clearing the analytics user. It then invokes the optional callback on the main
 * thread. With no cached account, nothing runs and the callback is never called.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsUserEnum
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.paybyphoneparking.app.ui.utilities.SocialLogin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch

class LogoutViewModel(
    private val userAccountService: IUserAccountService,
    private val analyticsService: IAnalyticsService
) : ViewModel() {

    fun logoutCurrentUser(logoutCallback: (() -> Unit)?) {
        viewModelScope.launch (Dispatchers.IO){
            val user = userAccountService.getUserAccount_fromLocalCache()
            // A null cached account skips logout, cleanup and callback, so a caller waiting on the
            // callback is never notified.
            user?.let { account ->
                userAccountService.logoutUserAccount(account.userAccountId)
                    .catch { ex ->
                        ex.printStackTrace()

                        // Cleanup still runs when the remote logout fails, so the local state ends
                        // up the same as on success.
                        executePostLogoutCleanup()

                        withContext(Dispatchers.Main) {
                            logoutCallback?.invoke()
                        }
                    }
                    .collect {

                        // This runs once per emitted value, so a flow that completes without
                        // emitting triggers neither cleanup nor the callback.
                        executePostLogoutCleanup()

                        withContext(Dispatchers.Main) {
                            logoutCallback?.invoke()
                        }
                    }
            }
        }
    }

    /**
     * This runs on the caller's dispatcher (IO here), and the logged-out event is sent before the
     * analytics user is cleared.
     */
    private fun executePostLogoutCleanup() {
        //Logging out from social login providers
        SocialLogin.logOut()

        // Update analytic user properties
        val userProperties = HashMap<MetricsUserEnum, Any>()
        userProperties[MetricsUserEnum.MetricUser_Amplitude_Is_Guest] = false
        analyticsService.setUserProperties(userProperties)

        // Send out event details
        val eventDetails = HashMap<String, Any>()
        analyticsService.sendAnalytics(MetricsEventEnum.MetricsEvent_Amplitude_User_Logged_Out, eventDetails)

        //Clearing the analytics user
        analyticsService.setUser("")
    }
}
