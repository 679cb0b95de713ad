/*
 * Turns credential and guest sign-in requests into three LiveData values that a screen observes:
 * progress, whether the user has authenticated, and the latest login exception. Each sign-in runs
 * in a viewModelScope coroutine on the IO dispatcher and collects a flow from the user account
 * service. Because of that thread, every update goes through postValue. A successful account gets
 * the current location's country code, is saved, flips the authenticated flag and queues a
 * home-screen analytics event.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavivia.R

import com.quavivia.parking.appservices.enumerations.HomeScreenSourceEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsUserEnum
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.repositories.IUserAccountRepository
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.appservices.utilities.SystemUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class LoginViewModel(
    private val userAccountService: IUserAccountService,
    private val userAccountRepository: IUserAccountRepository,
    private val currentLocationService: ILocationService,
    private val analyticsService: IAnalyticsService
) : ViewModel() {

    private val tag: String = LoginViewModel::class.java.simpleName

    /**
     * Only guest sign-in sets this; the credentials path never shows progress.
     */
    private val _showProgress = MutableLiveData(false)
    val showProgress: LiveData<Boolean> = _showProgress

    private val _userHasAuthenticated = MutableLiveData(false)
    val userHasAuthenticated: LiveData<Boolean> = _userHasAuthenticated

    /**
     * Stays null until a failure. Errors that are not QuaviViaException are cast to null, so
     * observers cannot tell them apart from no error.
     */
    private val _loginException = MutableLiveData<QuaviViaException?>(null)
    val loginException: LiveData<QuaviViaException?> = _loginException

    fun onCredentialsSignIn(username: String, password: String) {
        viewModelScope.launch(context = Dispatchers.IO) {
            userAccountService.loginWithAccountPhoneNumber(
                accountPhoneNumber = username,
                password = password
            )
                .catch { e ->
                    _loginException.postValue(e as? QuaviViaException)
                }
                .collect { userAccountLoginResult ->
                    debug("onCredentialsSignIn($username) -> $userAccountLoginResult", tag)

                    // A null result (the identity service refused the credentials) leaves the
                    // user unauthenticated, marks any locally stored account for this number
                    // logged out, and tells the screen why.
                    if (userAccountLoginResult == null) {
                        // Only an account already stored for this number is changed; if none is
                        // found, the safe call skips the update and only the exception is posted.
                        userAccountRepository
                            .findUserAccountByAccount(phoneNumber = username)
                            ?.apply {
                                isLoggedIn = false
                                save()
                            }
                        _loginException.postValue(QuaviViaException.createInternalException(R.string.PBP_API_FailureReason_IncorrectUsernameOrPassword, "IncorrectUsernameOrPassword"))
                    } else {
                        userAccountLoginResult.apply {
                            // Any country already on the account is overwritten with the device's
                            // current location country before saving.
                            country = currentLocationService.currentLocationDetails.countryCode
                            save()

                            // see if they were logged in as a guest
                            val userAccount_fromPreLogin = userAccountService.getUserAccount_fromLocalCache()

                            // a different cached account is logged out before continuing
                            if (userAccount_fromPreLogin != null && this@apply.userAccountId != userAccount_fromPreLogin.userAccountId) {
                                debug("onCredentialsSignIn($username) -> logoutUserAccount[guest?]($userAccount_fromPreLogin)", tag)
                                // The argument-less collect() runs the logout flow to the end
                                // before moving on, so the authenticated flag is posted only after
                                // logout finishes. Because catch absorbs a logout failure,
                                // authentication still proceeds after that error is posted.
                                userAccountService.logoutUserAccount(userAccount_fromPreLogin.userAccountId)
                                    .catch { e ->
                                        _loginException.postValue(e as? QuaviViaException)
                                    }
                                    .collect()
                            }

                            _userHasAuthenticated.postValue(true)

                            analyticsService.queueAnalytics(
                                MetricsEventEnum.MetricsEvent_Amplitude_HomeScreen_Landed,
                                mapOf("home screen source" to HomeScreenSourceEnum.HomeScreenSource_Login.value)
                            )
                        }
                    }
                }
        }
    }

    /**
     * Returns the Job so the caller can cancel or join the registration. onStart and onCompletion
     * show progress when collection begins and hide it when the flow ends, whether normally, by
     * error or by cancellation. filterNotNull drops a null account without a word, so the user
     * stays unauthenticated and no exception is posted.
     */
    fun onGuestSignIn(recaptchaToken: String): Job = viewModelScope.launch(context = Dispatchers.IO) {
        userAccountService.registerGuestUserAccount(recaptchaToken = recaptchaToken)
            .onStart { _showProgress.postValue(true) }
            .onCompletion { _showProgress.postValue(false) }
            .filterNotNull()
            .onEach { guestUserAccount ->
                guestUserAccount.apply {
                    country = currentLocationService.currentLocationDetails.countryCode
                    save()
                }

                _userHasAuthenticated.postValue(true)

                // The guest flag is set as a user property before the landing event is queued.
                analyticsService.setUserProperties(
                    mapOf(MetricsUserEnum.MetricUser_Amplitude_Is_Guest to true)
                )
                analyticsService.queueAnalytics(
                    MetricsEventEnum.MetricsEvent_Amplitude_HomeScreen_Landed,
                    mapOf("home screen source" to HomeScreenSourceEnum.HomeScreenSource_Guest.value)
                )
            }
            .catch { e ->
                QuaviViaLogger.sendLog(tag = tag, exception = e, message = "language: ${SystemUtils.getLanguage()}")
                // The catch sits downstream of onEach, so failures thrown while saving or sending
                // analytics are caught here too. Each one is logged with the device language
                // before being posted.
                _loginException.postValue(e as? QuaviViaException)
            }
            .collect()
    }
}
