/*
 * Defines a suspending status check for an SCA challenge, plus a factory that picks its
 * implementation by ScaChallengeType. A caller first gets a checker from
 * getScaChallengeStatusChecker, then invokes it with the query id and receives a ScaResult. Each
 * implementation gets the Context plus only the services its challenge type uses, so the database
 * reaches only the payment-order check.
 */
package com.quavivia.parking.appservices.sca

import android.content.Context
import com.quavivia.parking.appservices.database.database.QuaviViaDatabase
import com.quavivia.parking.appservices.enumerations.ScaChallengeType
import com.quavivia.parking.appservices.services.IFPSService
import com.quavivia.parking.appservices.services.IParkingService
import com.quavivia.parking.appservices.services.IPaymentService
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.payment.processor.v3.IPaymentProcessor

interface ScaStatusCheck {

    /**
     * As an operator, a checker is called like a function, checker(id). Being suspend, it must run
     * inside a coroutine or another suspend function.
     */
    suspend operator fun invoke(scaChallengeStatusQueryId: String): ScaResult

    companion object {

        /**
         * @param context [Context]
         * @param userAccountService [IUserAccountService]
         * @param paymentService [IPaymentService]
         * @param parkingService [IParkingService]
         * @param fpsService [IFPSService]
         * @param scaChallengeType [ScaChallengeType]
         * @param paymentProcessor [IPaymentProcessor]
         * @param database [QuaviViaDatabase]
         * @return [ScaStatusCheck]
         */
        fun getScaChallengeStatusChecker(
            context: Context,
            userAccountService: IUserAccountService,
            paymentService: IPaymentService,
            parkingService: IParkingService,
            fpsService: IFPSService,
            scaChallengeType: ScaChallengeType,
            paymentProcessor: IPaymentProcessor,
            database: QuaviViaDatabase
        ): ScaStatusCheck {
            // This when is an expression with no else branch, so the compiler requires every
            // ScaChallengeType to be covered. Adding a type therefore means adding a checker here.
            return when (scaChallengeType) {
                ScaChallengeType.FPS -> ScaStatusCheckForFpsPayment(context, fpsService = fpsService)

                ScaChallengeType.PARKING -> ScaStatusCheckForParkingSession(
                    context,
                    parkingService = parkingService
                )

                ScaChallengeType.CARD_VALIDATION -> ScaStatusCheckForPaymentAccount(
                    context,
                    userAccountService = userAccountService,
                    paymentService = paymentService
                )

                ScaChallengeType.PAYMENT_ORDER -> ScaStatusCheckForPaymentOrder(
                    context,
                    userAccountService = userAccountService,
                    paymentProcessor = paymentProcessor,
                    database = database
                )
            }
        }
    }

}
