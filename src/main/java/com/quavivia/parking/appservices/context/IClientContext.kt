package com.quavivia.parking.appservices.context

import android.content.Context
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.parking.appservices.services.IPaymentService
import com.quavivia.parking.appservices.services.corporate.ICorpAccountsService
import com.quavivia.parking.appservices.services.images.IImageService
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.paybyphoneparking.appservices.repositories.ICredentialStoreRepository

/** What the services of the new layer take from the process: context, network and the account. */
interface IClientContext {
    val appContext: Context
    val networkSetup: NetworkSetup
    val userAccountService: IUserAccountService
    val credentialStoreRepository: ICredentialStoreRepository
    /** The services that show a business vehicle's profile image; null until the Application sets them. */
    val corporateAccountsService: ICorpAccountsService?
    val paymentService: IPaymentService?
    val imageService: IImageService?
}
