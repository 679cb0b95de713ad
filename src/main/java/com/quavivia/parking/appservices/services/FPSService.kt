package com.quavivia.parking.appservices.services

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.entities.fps.FPSPayment
import com.quavivia.parking.appservices.database.entities.fps.FPSPaymentResult
import com.quavivia.parking.appservices.database.entities.fps.FPSPaymentResultContent
import com.quavivia.parking.appservices.database.entities.fps.FPSPaymentResultData
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.gateways.FpsGatewayRetrofit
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

    private val gateway: FpsGatewayRetrofit by lazy {
        NetworkSetup.retrofit(AndroidClientContext.appContext, networkSetup, API.FPS, isOkClient = false)
            .create(FpsGatewayRetrofit::class.java)
    }

    override suspend fun getPaymentForPaymentId(paymentId: String): FPSPayment? {
        val userAccount = AndroidClientContext.database.userAccountDao().getLoggedInUserAccount()
            ?: throw QuaviViaException.createLoggedOutException()
        val dto = try {
            networkSetup.catchAllApiNetworkActionCall { gateway.getPayment(paymentId) }
        } catch (e: QuaviViaException) {
            if (e.name == "StatusCode404") return null else throw e
        }
        val database = AndroidClientContext.database
        val payment = FPSPayment(dto.id, dto.lastModified, userAccount.userAccountId)
        val result = FPSPaymentResult(dto.id, dto.paymentResult.statusCode, dto.paymentResult.reason ?: "")
        database.fpsPaymentDao().run { if (findByPaymentId(dto.id) == null) insert(payment) else update(payment) }
        database.fpsPaymentResultDao().run { if (findByPaymentId(dto.id) == null) insert(result) else update(result) }
        dto.paymentResult.content?.details?.let { details ->
            database.fpsPaymentResultContentDao().run { if (findByPaymentId(dto.id) == null) insert(FPSPaymentResultContent(dto.id)) }
            val data = FPSPaymentResultData(dto.id, details.paymentRefId, details.amount, details.challengeQuestion ?: "",
                details.currency?.name.orEmpty(), details.paymentStatus ?: "", details.transactionStatus, details.createdTimestamp)
            database.fpsPaymentResultDataDao().run { if (findByPaymentId(dto.id) == null) insert(data) else update(data) }
        }
        return payment
    }
}
