package com.quavivia.parking.appservices.model.payment

import com.quavivia.parking.appservices.database.entities.core.IPaymentAccount
import com.quavivia.parking.appservices.database.entities.core.PaymentAccount
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.services.IPaymentService
import com.quavivia.parking.appservices.services.corporate.ICorpAccountsService
import com.quavivia.parking.appservices.services.corporate.model.CorpParkerProfile

/** What the screens show of a business profile's payment account. */
class BusinessPaymentAccountUIElement {
    companion object {
        /**
         * The business profiles that cover [vehicle] (its own profile, or one listing it) and pay
         * with one of the user's payment accounts. Empty without either service.
         */
        fun getCorpParkerProfiles(
            corpAccountsService: ICorpAccountsService?,
            paymentService: IPaymentService?,
            vehicle: Vehicle
        ): List<CorpParkerProfile> {
            if (corpAccountsService == null || paymentService == null) return emptyList()
            val payingProfileIds = paymentService.getPaymentAccounts()
                .filter { it.isBusinessPaymentAccount }
                .map { it.profileId }
                .toSet()
            return corpAccountsService.getProfiles().filter {
                (it.corporateClientId == vehicle.profileId || vehicle.vehicleId in it.vehicleIds) &&
                    it.corporateClientId in payingProfileIds
            }
        }

        /**
         * A business [paymentAccount] may pay for [vehicle] when it is one of [paymentAccounts]
         * and one of [profiles] covering the vehicle is the account's own profile.
         */
        fun isBusinessApproved(
            vehicle: Vehicle,
            profiles: List<CorpParkerProfile>,
            paymentAccounts: List<IPaymentAccount>,
            paymentAccount: PaymentAccount
        ): Boolean = paymentAccounts.any { it.paymentAccountId == paymentAccount.paymentAccountId } &&
            profiles.any {
                it.corporateClientId == paymentAccount.profileId &&
                    (it.corporateClientId == vehicle.profileId || vehicle.vehicleId in it.vehicleIds)
            }
    }
}
