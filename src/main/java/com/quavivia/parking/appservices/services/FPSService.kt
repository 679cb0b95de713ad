/*
 * Fetches, searches and pays post-parking fines through a Retrofit gateway for the FPS host. It
 * mirrors each fetched payment into four Room tables keyed by the payment id: payment, result,
 * content and result data. payFine posts the payment and then runs getPaymentForPaymentId, so the
 * stored rows match the server's answer right after paying.
 */
package com.quavivia.parking.appservices.services

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.entities.fps.FPSPayment
import com.quavivia.parking.appservices.database.entities.fps.FPSPaymentResult
import com.quavivia.parking.appservices.database.entities.fps.FPSPaymentResultContent
import com.quavivia.parking.appservices.database.entities.fps.FPSPaymentResultData
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.dto.fps.FpsFineDTO
import com.quavivia.parking.appservices.dto.fps.FpsFineSearchBodyDTO
import com.quavivia.parking.appservices.dto.fps.FpsPayFineBody
import com.quavivia.parking.appservices.dto.parking.PaymentMethodDTO
import com.quavivia.parking.appservices.gateways.FpsGatewayRetrofit
import com.quavivia.parking.appservices.utilities.NetworkExceptionHelper
import retrofit2.HttpException
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.parking.appservices.providers.url.API
import com.quavivia.parking.appservices.repositories.IEntityRepository
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository

/** Fine payments on the FPS host, stored in Room with their result (FPSPayment and its result rows). */
class FPSService(
    private val networkSetup: NetworkSetup,
    private val userAccountService: IUserAccountService,
    private val userDefaultsRepository: IUserDefaultsRepository,
    private val entityRepository: IEntityRepository
) : IFPSService {

    /**
     * The Retrofit client is built on first use, not when the service is constructed.
     */
    private val gateway: FpsGatewayRetrofit by lazy {
        NetworkSetup.retrofit(AndroidClientContext.appContext, networkSetup, API.FPS, isOkClient = false)
            .create(FpsGatewayRetrofit::class.java)
    }

    override suspend fun getPaymentForPaymentId(paymentId: String): FPSPayment? {
        // The logged-in check comes before any request, so without an account nothing is sent.
        val userAccount = AndroidClientContext.database.userAccountDao().getLoggedInUserAccount()
            ?: throw QuaviViaException.createLoggedOutException()
        val dto = try {
            networkSetup.catchAllApiNetworkActionCall { gateway.getPayment(paymentId) }
        } catch (e: QuaviViaException) {
            // Only the exception named "StatusCode404" becomes null, and it returns before any row
            // is written. Every other failure is rethrown.
            if (e.name == "StatusCode404") return null else throw e
        }
        val database = AndroidClientContext.database
        val payment = FPSPayment(dto.id, dto.lastModified, userAccount.userAccountId)
        val result = FPSPaymentResult(dto.id, dto.paymentResult.statusCode, dto.paymentResult.reason ?: "")
        // Each table is written by lookup and then insert or update, so fetching the same payment
        // again refreshes its rows instead of duplicating them. A missing reason is stored as "".
        database.fpsPaymentDao().run { if (findByPaymentId(dto.id) == null) insert(payment) else update(payment) }
        database.fpsPaymentResultDao().run { if (findByPaymentId(dto.id) == null) insert(result) else update(result) }
        // Content and data rows are written only when the server sent details. The content row
        // holds just the id, so it is inserted once and never updated.
        dto.paymentResult.content?.details?.let { details ->
            database.fpsPaymentResultContentDao().run { if (findByPaymentId(dto.id) == null) insert(FPSPaymentResultContent(dto.id)) }
            // Missing challenge question, currency and payment status become "". For example, a
            // null currency stores "" rather than a currency name.
            val data = FPSPaymentResultData(dto.id, details.paymentRefId, details.amount, details.challengeQuestion ?: "",
                details.currency?.name.orEmpty(), details.paymentStatus ?: "", details.transactionStatus, details.createdTimestamp)
            database.fpsPaymentResultDataDao().run { if (findByPaymentId(dto.id) == null) insert(data) else update(data) }
        }
        return payment
    }

    override suspend fun searchFine(licensePlate: String, fineLegalId: String): FpsFineDTO? {
        val response = networkSetup.catchAllApiNetworkActionCall { gateway.searchFine(FpsFineSearchBodyDTO(licensePlate, fineLegalId)) }
        // 404 is checked before isSuccessful, so an unknown fine yields null. Other non-success
        // codes are turned into an exception through HttpException.
        if (response.code() == 404) return null
        if (!response.isSuccessful) throw NetworkExceptionHelper.translateToQuaviViaException(HttpException(response))
        // Only the first search result is used. An empty list or a missing body gives null.
        return response.body()?.results?.firstOrNull()
    }

    override suspend fun payFine(fine: FpsFineDTO, paymentAccountId: String): FPSPayment {
        // The card is passed only by its id, inside a method of type "PaymentAccount".
        val paymentMethod = PaymentMethodDTO("PaymentAccount", null, mapOf("paymentAccountId" to paymentAccountId))
        val dto = networkSetup.catchAllApiNetworkActionCall {
            gateway.payFine(fine.etag, FpsPayFineBody(fine.fineId, fine.fineLegalId, paymentMethod))
        }
        // The new payment is re-read and stored. If the server then reports it missing, an
        // internal exception naming the id is thrown.
        return getPaymentForPaymentId(dto.id) ?: throw QuaviViaException.createInternalException("Fine payment ${dto.id} not found")
    }
}
