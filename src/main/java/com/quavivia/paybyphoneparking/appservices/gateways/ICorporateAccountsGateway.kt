package com.quavivia.paybyphoneparking.appservices.gateways

import com.quavivia.paybyphoneparking.appservices.dto.app.corporate.CorporatePaymentAccountDTO
import com.quavivia.paybyphoneparking.appservices.dto.app.corporate.CorporateProfileDTO
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException

/**
 * Both calls may throw QuaviViaException; an empty result means no usable array came back.
 */
interface ICorporateAccountsGateway {
    @Throws(QuaviViaException::class)
    fun getProfiles():List<CorporateProfileDTO>
    @Throws(QuaviViaException::class)
    fun getPaymentAccounts(): Set<CorporatePaymentAccountDTO>
}
