package com.quavivia.parking.appservices.model.payment

import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.services.IPaymentService
import com.quavivia.parking.appservices.services.corporate.ICorpAccountsService
import com.quavivia.parking.appservices.services.corporate.model.CorpParkerProfile

/** The business side of the payment choices: the corporate profiles that serve a vehicle. */
object BusinessPaymentAccountUIElement {
    /** The corporate profiles that hold [vehicle] and whose business card the user has. */
    fun getCorpParkerProfiles(
        corpAccountsService: ICorpAccountsService?,
        paymentService: IPaymentService?,
        vehicle: Vehicle
    ): List<CorpParkerProfile> {
        val businessProfileIds = paymentService?.getPaymentAccounts().orEmpty()
            .filter { it.isBusinessPaymentAccount }.map { it.profileId }.toSet()
        return corpAccountsService?.getProfiles().orEmpty()
            .filter { vehicle.vehicleId in it.vehicleIds && it.corporateClientId in businessProfileIds }
    }
}
