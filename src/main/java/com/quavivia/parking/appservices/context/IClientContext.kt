package com.quavivia.parking.appservices.context

import android.content.Context
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.paybyphoneparking.appservices.repositories.ICredentialStoreRepository

/** What the services of the new layer take from the process: context, network and the account. */
interface IClientContext {
    val appContext: Context
    val networkSetup: NetworkSetup
    val userAccountService: IUserAccountService
    val credentialStoreRepository: ICredentialStoreRepository
}
