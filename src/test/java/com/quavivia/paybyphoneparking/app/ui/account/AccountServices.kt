/*
 * Builds the account services by hand in the order the app's component uses, so tests can drive
 * them without screens. The order matters. The environment preference is written first. Then the
 * client context is initialised and given the in-memory database, the network setup and the
 * credential store. Then the repositories and services are made, each from the ones before it. The
 * profile and user-account services share one credential store and one account repository, so an
 * account stored by one can be read by the other.
 */
package com.quavivia.paybyphoneparking.app.ui.account

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.database.QuaviViaDatabase
import com.quavivia.parking.appservices.di.FlavorModule
import com.quavivia.parking.appservices.di.module.NetworkModule
import com.quavivia.parking.appservices.network.HttpInspectorProvider
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.parking.appservices.providers.ReCaptchaClientProvider
import com.quavivia.parking.appservices.providers.ReCaptchaTokenStateProvider
import com.quavivia.parking.appservices.repositories.CredentialStoreRepository
import com.quavivia.parking.appservices.repositories.UserAccountRepository
import com.quavivia.parking.appservices.services.EntityProviderService
import com.quavivia.parking.appservices.services.UserAccountService
import com.quavivia.parking.appservices.services.identity.IdentityService
import com.quavivia.parking.appservices.services.profile.NewProfileService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import localserver.LocalServer

/**
 * The account services as the app's component joins them, pointed at the local server through the
 * environment setting, over an in-memory database.
 */
class AccountServices(val server: LocalServer) {
    /**
     * The Robolectric application context, shared by the preferences, the database and every
     * repository built below.
     */
    val context: Context = ApplicationProvider.getApplicationContext()
    val database: QuaviViaDatabase
    val credentials: CredentialStoreRepository
    val profileService: NewProfileService
    val userAccountService: UserAccountService

    init {
        // commit writes synchronously, so the server's address is stored before the client context
        // and the network setup below are created.
        context.getSharedPreferences("com.quavivia.QuaviViaParking", Context.MODE_PRIVATE).edit()
            .putString("PBPApiEnvironment", server.baseUrl()).commit()
        AndroidClientContext.init(context)
        // The database starts empty and lives only in memory. Main-thread queries are allowed so
        // test code can read it directly.
        database = Room.inMemoryDatabaseBuilder(context, QuaviViaDatabase::class.java).allowMainThreadQueries().build()
        AndroidClientContext.database = database
        AndroidClientContext.networkSetup = NetworkSetup(
            context,
            NetworkModule.tailInterceptor(context),
            NetworkModule.networkTraceInterceptor(context),
            NetworkModule.globalHeadersInterceptor(),
            HttpInspectorProvider(context)
        )
        // This is the single credential store that the identity, profile and user-account services
        // all receive.
        credentials = CredentialStoreRepository(context)
        AndroidClientContext.credentialStoreRepository = credentials
        val accounts = UserAccountRepository(database)
        // The same reCaptcha provider is passed to both the identity service and the profile
        // service.
        val reCaptcha = ReCaptchaTokenStateProvider(Dispatchers.IO, ReCaptchaClientProvider(GlobalScope))
        val identity = IdentityService(credentials, EntityProviderService(), FlavorModule.identityTokenObserver(), reCaptcha)
        profileService = NewProfileService(credentials, accounts, identity, Dispatchers.IO, reCaptcha)
        // This is built last, because it takes the profile service made on the line before.
        userAccountService = UserAccountService(credentials, accounts, profileService, Dispatchers.IO)
        AndroidClientContext.userAccountService = userAccountService
        // Calls that need the member's token carry the signed-in account's, as the app's start joins them.
        AndroidClientContext.networkSetup.accessTokenProvider = { runCatching { identity.getOrRefreshAccessTokenSynchronized()?.accessToken }.getOrNull() }
    }
}
