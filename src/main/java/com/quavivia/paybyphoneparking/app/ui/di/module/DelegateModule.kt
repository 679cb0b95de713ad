package com.quavivia.paybyphoneparking.app.ui.di.module

import com.quavivia.parking.appservices.database.database.QuaviViaDatabase
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.parking.appservices.services.IPaymentService
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentAnalyticsDelegate
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/** Delegates shared by several screens; the analytics delegate sends its events in its own scope. */
object DelegateModule {
    /**
     * The delegate gets its own coroutine scope on the given dispatcher. SupervisorJob keeps one
     * failing child coroutine from cancelling the others or the scope, and each call creates a new
     * scope, so delegates from separate calls share no job.
     */
    fun parkingPaymentAnalyticsDelegate(
        analyticsService: IAnalyticsService,
        userAccountService: IUserAccountService,
        paymentService: IPaymentService,
        pbpDatabase: QuaviViaDatabase,
        dispatcher: CoroutineDispatcher
    ): ParkingPaymentAnalyticsDelegate = ParkingPaymentAnalyticsDelegate(
        analyticsService, userAccountService, paymentService, pbpDatabase, dispatcher,
        CoroutineScope(SupervisorJob() + dispatcher)
    )
}
