/*
 * Orders and filters payment accounts and the display entries made for them, reading the
 * business-profile switch from the shared client context where no flag is passed in. The display
 * filter keeps only entries whose account id matches a given account or the fixed id added there.
 */
package com.quavivia.paybyphoneparking.appservices.utilities

import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.dto.app.PaymentAccount
import com.quavivia.paybyphoneparking.appservices.dto.app.PaymentDisplayDTO
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException

object PaymentAccountUtils {

    @JvmStatic
    @Throws(QuaviViaException::class)
    fun sortedPaymentAccounts(): List<PaymentAccount> {
        val clientContext = AndroidClientContext.INSTANCE
        val paymentService = clientContext.paymentService
        val userDefaultsRepository = clientContext.userDefaultsRepository

        return if (userDefaultsRepository.isBusinessProfileEnabled()) {
            // With business profiles on, the sort is by profileId descending; it is stable, so
            // accounts with equal ids keep the service's order.
            paymentService.paymentAccounts.sortedByDescending { p -> p.profileId }
        } else {
            paymentService.paymentAccounts
        }
    }

    @JvmStatic
    fun getPaymentAccounts(list: List<PaymentAccount>, isBusinessProfileEnabled: Boolean): List<PaymentAccount> {
        return if (isBusinessProfileEnabled) {
            // With business profiles on, only personal accounts remain; otherwise the same list
            // instance is returned.
            list.filter { it.isPersonalPaymentAccount }.toList()
        } else {
            list
        }
    }

    @JvmStatic
    fun getPaymentDisplayDTOs(paymentDisplayDTOs: List<PaymentDisplayDTO>, paymentAccounts: List<PaymentAccount>): List<PaymentDisplayDTO>
    {

        paymentDisplayDTOs.forEach { p ->
            QuaviViaLogger.debugLog("CORP_ACCOUNTS", p.paymentAccountId)
        }

        // Example: accounts A and B with entries A and C leave only A, plus any entry with the
        // fixed id below, in entry order.
        val listFiltered = paymentAccounts.map { x -> x.paymentAccountId }.toMutableSet()
        listFiltered.add(
            "000000-GooglePay-00000"
        )

        return paymentDisplayDTOs.filter { p -> listFiltered.contains(p.paymentAccountId) }.toList()
    }
}
