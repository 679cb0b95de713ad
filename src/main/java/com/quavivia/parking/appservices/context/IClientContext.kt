package com.quavivia.parking.appservices.context

import android.content.Context
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.paybyphoneparking.appservices.repositories.ICredentialStoreRepository
import com.quavivia.parking.appservices.services.IPaymentService
import com.quavivia.parking.appservices.services.corporate.ICorpAccountsService
import com.quavivia.parking.appservices.services.images.IImageService

/** What the services of the new layer take from the process: context, network and the account. */
interface IClientContext {
    val appContext: Context
    val networkSetup: NetworkSetup
    val userAccountService: IUserAccountService
    val credentialStoreRepository: ICredentialStoreRepository
    /** The services the vehicle image needs (the corporate profile's image); null until built. */
    val corporateAccountsService: ICorpAccountsService?
    val paymentService: IPaymentService?
    val imageService: IImageService?
}
