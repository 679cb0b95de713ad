package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.quavivia.paybyphoneparking.app.ui.model.ResultState
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.context.IClientContext
import com.quavivia.paybyphoneparking.appservices.enumerations.FPSPaymentActionStatusCodeEnum
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSPayment
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger

import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class SCAViewModel: ViewModel() {
    companion object {
        val TAG = "SCAViewModel"

        internal var PERIODIC_CHECK_COUNT = 45

        fun resultNone(): ResultState  = ResultState.none("")

        fun resultSuccess(fpsPayment: FPSPayment): ResultState = ResultState.success(fpsPayment)

        fun resultErrorException(e: Exception): ResultState {
            // Both exceptions carry the ERROR state name and the original message; the outer one
            // keeps the first as its cause.
            val exception1 = QuaviViaException(ResultState.State.ERROR.name, e.message)
            val exception2 = QuaviViaException(ResultState.State.ERROR.name, exception1.message, exception1)
            return ResultState.error(exception2)
        }

        fun resultErrorDeclined(): ResultState  {
            val e = QuaviViaException(ResultState.State.ERROR.name, FPSPaymentActionStatusCodeEnum.Declined.name)
            return ResultState.error(e)
        }

        fun resultErrorTimedOut(): ResultState  {
            val e = QuaviViaException(ResultState.State.ERROR.name, FPSPaymentActionStatusCodeEnum.TimedOut.name)
            return ResultState.error(e)
        }
    }

    private var clientContext: IClientContext = AndroidClientContext

    private val uniqueID                = UUID.randomUUID().toString()
    private val _resultState            = MutableLiveData<ResultState>()
    private var coroutineScopeSync      = CoroutineScope(Dispatchers.IO)

    init {
        QuaviViaLogger.debugLog(TAG, "uniqueID: $uniqueID")
    }

    private fun getResultState(): LiveData<ResultState> { return _resultState }

    override fun onCleared() {
        QuaviViaLogger.debugLog(TAG, "onCleared")
        super.onCleared()
    }

    /**
     * Exceptions from cancelling are only logged.
     */
    fun syncStop() {
        QuaviViaLogger.debugLog(TAG, "syncStop")
        try {
            coroutineScopeSync.cancel()
        } catch (e: Exception) {
            QuaviViaLogger.debugLog(TAG, "syncStop - e: $e")
        }
    }

    fun syncStart(paymentId: String): LiveData<ResultState> {
        QuaviViaLogger.debugLog(TAG, "syncStart - paymentId: $paymentId")

        // Cancelled scopes cannot launch again, so the old one is stopped and a fresh one is
        // built; launching on the cancelled scope would silently do nothing.
        syncStop()
        coroutineScopeSync = CoroutineScope(Dispatchers.IO)

        coroutineScopeSync.launch {
            // Poll once per second until a final state arrives or the timeout expires.
            withTimeout(PERIODIC_CHECK_COUNT * 1000L)
            {
                try {
                    for (count in 0 until PERIODIC_CHECK_COUNT) {
                        QuaviViaLogger.debugLog(TAG, "syncStart - count: $count")

                        val resultState = getPaymentForPaymentId(paymentId)

                        when (resultState.state) {
                            ResultState.State.SUCCESS,
                            ResultState.State.ERROR -> {
                                // postValue is used because this runs on an IO thread.
                                _resultState.postValue(resultState)
                                return@withTimeout
                            }

                            ResultState.State.NONE,
                            ResultState.State.LOADING -> {
                                // A true result stops polling without posting any state.
                                if (injectTestResult()) {
                                    return@withTimeout
                                }

                                delay(1000)
                            }
                        }
                    }
                } catch (e: Exception) {
                    QuaviViaLogger.debugLog(TAG, "syncStart - resultState - e: $e")

                    // getPaymentForPaymentId catches its own exceptions, so this catch mainly sees
                    // the timeout.
                    if (e is TimeoutCancellationException) {
                        val resultState = resultErrorTimedOut()

                        QuaviViaLogger.debugLog(TAG, "syncStart - resultState - timeout: $resultState")
                        _resultState.postValue(resultState)
                    }
                    else if (e is QuaviViaException) {
                        val resultState = resultErrorException(e)

                        QuaviViaLogger.debugLog(TAG, "syncStart - resultState - QuaviViaException: $resultState")
                        _resultState.postValue(resultState)
                    }
                }
            }
        }

        // Every call returns the same LiveData, so an observer from an earlier sync also receives
        // later results.
        return getResultState()
    }

    /**
     * Makes one check only and returns a new LiveData on each call.
     */
    fun fetchChallengeResult(paymentId: String): LiveData<ResultState> = liveData {
        withContext(Dispatchers.IO) {
            val resultState = getPaymentForPaymentId(paymentId)

            QuaviViaLogger.debugLog(TAG, "fetchChallengeResult - resultState: $resultState")
            emit(resultState)
        }
    }

    internal fun getPaymentForPaymentId(paymentId: String): ResultState {
        try {
            val fpsPayment = clientContext.FPSService.getPaymentForPaymentId(paymentId)

            QuaviViaLogger.debugLog(TAG, "getPaymentForPaymentId - fpsPayment: $fpsPayment")

            val statusCodeEnum = fpsPayment.fpsPaymentResult.fpsPaymentActionStatusCodeEnum

            QuaviViaLogger.debugLog(TAG, "getPaymentForPaymentId - statusCodeEnum: ${statusCodeEnum.name}")

            when (statusCodeEnum) {
                FPSPaymentActionStatusCodeEnum.Success ->  return resultSuccess(fpsPayment)
                FPSPaymentActionStatusCodeEnum.Declined -> {
                    return resultErrorDeclined()
                }
                else -> {}
            }
        } catch (e: Exception) {
            if (e is QuaviViaException) {
                val name = e.name
                val message = e.message

                QuaviViaLogger.debugLog(TAG, "getPaymentForPaymentId - name: $name, message: $message")

                // A not-found payment is reported as Declined, not as a generic error.
                when (message) {
                    "StatusCode404_NotFound_Exception" -> {
                        val resultState = resultErrorDeclined()
                        QuaviViaLogger.debugLog(TAG, "getPaymentForPaymentId - PBPApiStatusCodeException404: $resultState")
                        return resultState
                    }
                }
            }

            QuaviViaLogger.debugLog(TAG, "getPaymentForPaymentId - e: $e")
            return resultErrorException(e)
        }

        // Any status other than Success or Declined maps to NONE, so polling continues.
        return resultNone()
    }

    internal fun injectTestResult(): Boolean {
        return false
    }
}
