/*
 * Bridges the activity-result callback of Google Pay to a suspending call. getGooglePayToken
 * starts an external transaction for the quote's total and then waits on a rendezvous channel. The
 * host forwards activity results to onGooglePayResult, which launches a coroutine in the given
 * scope that turns the result into a success or failure and sends it to that channel. Analytics
 * events are sent for each handled result code.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import android.app.Activity
import android.content.Intent
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.quavivia.R
import com.quavivia.parking.appservices.database.database.QuaviViaDatabase
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.ParkingQuote
import com.quavivia.parking.appservices.database.entities.core.currencyAsEnum
import com.quavivia.parking.appservices.database.entities.core.getParkingQuoteItemsSuspending
import com.quavivia.parking.appservices.database.entities.core.googlePayConfiguration
import com.quavivia.parking.appservices.database.entities.core.isConvenienceFee
import com.quavivia.parking.appservices.dto.app.GooglePayTokenDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.parking.appservices.services.IPaymentService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class GooglePayDelegate(
    private val paymentService: IPaymentService,
    private val analyticsService: IAnalyticsService,
    private val database: QuaviViaDatabase,
    private val coroutineScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
) {

    /**
     * True only while getGooglePayToken is suspended waiting for a result. It is set after the
     * transaction starts, so it stays false if starting throws.
     */
    var isWaitingForToken = false
        private set

    /**
     * Channel() with no capacity is a rendezvous channel: each send in onGooglePayResultAsync
     * suspends until a receive takes it.
     */
    private val _tokenChannel: Channel<Result<Pair<GooglePayTokenDTO, String>>> = Channel()

    /**
     * Starts a Google Pay transaction and suspends until its token result arrives.
     */
    suspend fun getGooglePayToken(
        location: Location,
        activity: Activity,
        quote: ParkingQuote,
    ): Pair<GooglePayTokenDTO, String> {
        // Can throw before any waiting starts, for example when the location has no Google Pay
        // configuration or the quote has no parking-fee item.
        requestGooglePayTransaction(location, activity, quote)
        isWaitingForToken = true
        val result = _tokenChannel.receive()
        isWaitingForToken = false
        // A failure rethrows the exception it carries, such as the one with
        // PBPGooglePayCancelledFailureReason for a cancellation.
        if (result.isFailure) {
            throw result.exceptionOrNull()
                ?: QuaviViaException.internalException.copy(message = "token result is error but missing exception [$result]")
        }
        if (!result.isSuccess) {
            throw QuaviViaException.internalException.copy(message = "token result is neither Failure nor Success [$result]")
        }
        // On success, returns the token paired with the email read from PaymentData.
        return result.getOrThrow()
    }

    private suspend fun requestGooglePayTransaction(
        location: Location,
        activity: Activity,
        quote: ParkingQuote,
    ) {
        // Without a Google Pay configuration, the payment fails with the invalid-public-key
        // message resource.
        val googlePayConfiguration = location.googlePayConfiguration
            ?: throw QuaviViaException.createInternalException(
                R.string.pbp_google_pay_payment_failed_public_key_invalid
            )

        val items = quote.getParkingQuoteItemsSuspending(database, ioDispatcher)
        // The first convenience-fee item is taken as the fee and the first other item as the
        // parking fee; any further items are not used.
        val convenienceFee = items.firstOrNull { it.isConvenienceFee }
        val parkingFee = items.firstOrNull { !it.isConvenienceFee }
            ?: throw QuaviViaException.internalException.copy(message = "missing parking fee item")

        val amountParkingFee = parkingFee.itemAmount.toString()
        // With no convenience-fee item, the fee is passed as the string "0.00".
        val amountConvenienceFee = convenienceFee?.itemAmount?.toString() ?: "0.00"
        // Both amounts go to the service as strings, and its result is the amount passed to the
        // transaction.
        val amountTotal = paymentService.calculateTotal(amountParkingFee, amountConvenienceFee)

        paymentService.startExternalPaymentTransaction(
            activity = activity,
            amount = amountTotal,
            currencyISOAlphabeticCode = location.currencyAsEnum(),
            googlePayConfiguration = googlePayConfiguration,
            billingAddressRequiredCountryList = location.country,
            vendorName = location.vendorName,
        )
    }

    /**
     * Returns true if handled
     */
    fun onGooglePayResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Only results with this request code are handled; any other code returns false so the
        // caller can handle it.
        if (requestCode == 57007) {
            // Returns true at once, while processing continues in the delegate's scope.
            coroutineScope.launch {
                onGooglePayResultAsync(resultCode, data)
            }
            return true
        } else {
            return false
        }
    }

    private suspend fun onGooglePayResultAsync(resultCode: Int, data: Intent?) {
        // Result codes other than these three send nothing to the channel.
        when (resultCode) {
            Activity.RESULT_OK -> {
                analyticsService.sendAnalytics(MetricsEventEnum.MetricsEvent_Payment_AndroidPay_WalletReceived_OK_Proceed)

                // When data is null or holds no PaymentData, nothing is sent to the channel.
                if (data != null) {
                    PaymentData.getFromIntent(data)?.let { paymentData ->
                        var googlePayTokenDTO = paymentService.fetchTransactionStatus(paymentData = paymentData)

                        // A null token from fetchTransactionStatus becomes a failure carrying the
                        // internal exception.
                        val result = if (googlePayTokenDTO != null) {
                            Result.success(googlePayTokenDTO to paymentData.email)
                        } else {
                            Result.failure(QuaviViaException.internalException)
                        }

                        _tokenChannel.send(result)
                    }
                }
            }

            Activity.RESULT_CANCELED -> {
                analyticsService.sendAnalytics(MetricsEventEnum.MetricsEvent_Payment_AndroidPay_WalletReceived_Cancel)
                _tokenChannel.send(
                    Result.failure(
                        QuaviViaException(
                            serviceCode = "PBPGooglePayException",
                            customMessageResourceKey = "PBPGooglePayCancelledFailureReason",
                        )
                    )
                )
            }

            AutoResolveHelper.RESULT_ERROR -> {
                // Analytics with the status code are sent only when the intent carries a status;
                // the failure is sent in either case.
                val status = AutoResolveHelper.getStatusFromIntent(data)
                if (status != null) {
                    val analyticsData = mapOf(
                        "status" to status.statusCode.toString(),
                        "resultCode" to resultCode.toString(),
                    )
                    analyticsService.sendAnalytics(
                        MetricsEventEnum.MetricsEvent_Payment_AndroidPay_WalletReceived_Other,
                        analyticsData
                    )
                }

                _tokenChannel.send(
                    Result.failure(
                        QuaviViaException(
                            serviceCode = "PBPGooglePayException",
                            customMessageResourceKey = "PBPGooglePayFailureReason",
                        )
                    )
                )
            }
        }
    }
}
