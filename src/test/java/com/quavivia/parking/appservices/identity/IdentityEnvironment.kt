/*
 * Wires the identity, profile and user-account services to one another and to a local server
 * started on port 0, and registers them on the shared client context as the app does. Order
 * matters in the constructor. The environment URL is set and the client context initialised before
 * the database and network setup are created and stored on it. The access-token provider is set
 * last because it calls the identity service. registerMember and registerGuest create accounts
 * directly through the profile gateway without signing in, and close must be called once each test
 * ends.
 */
package com.quavivia.parking.appservices.identity

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.database.QuaviViaDatabase
import com.quavivia.parking.appservices.di.module.NetworkModule
import com.quavivia.parking.appservices.dto.profile.ProfileRegisterDTO
import com.quavivia.parking.appservices.dto.profile.ProfileRegisterGuestRequestDTO
import com.quavivia.parking.appservices.dto.profile.ProfileRegisterNewUserWithPhoneNumberRequestDTO
import com.quavivia.parking.appservices.network.HttpInspectorProvider
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.parking.appservices.providers.ReCaptchaClientProvider
import com.quavivia.parking.appservices.providers.ReCaptchaTokenStateProvider
import com.quavivia.parking.appservices.repositories.CredentialStoreRepository
import com.quavivia.parking.appservices.repositories.UserAccountRepository
import com.quavivia.parking.appservices.services.EntityProviderService
import com.quavivia.parking.appservices.services.UserAccountService
import com.quavivia.parking.appservices.services.identity.IdentityService
import com.quavivia.parking.appservices.services.identity.IdentityTokenObserver
import com.quavivia.parking.appservices.services.profile.NewProfileService
import com.quavivia.paybyphoneparking.appservices.oauth.OAuthToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import localserver.LocalServer
import java.util.HashMap

/**
 * The identity and profile services joined as the app joins them, against the local server:
 * network, in-memory database, credential store, reCAPTCHA (no client: the placeholder token).
 */
class IdentityEnvironment {
    /**
     * Because the port is 0, the server's address is always read back through baseUrl.
     */
    val server: LocalServer = LocalServer.start(0).quiet(true)
    val context: Context = ApplicationProvider.getApplicationContext()
    val database: QuaviViaDatabase
    val networkSetup: NetworkSetup
    val credentialStore = CredentialStoreRepository(context)
    /**
     * No reCAPTCHA client is set up, and IdentityServiceTest shows that every action then receives
     * the placeholder token.
     */
    val reCaptcha = ReCaptchaTokenStateProvider(Dispatchers.IO, ReCaptchaClientProvider(CoroutineScope(Dispatchers.IO)))
    val identity: IdentityService
    val profile: NewProfileService
    val userAccountService: UserAccountService

    init {
        NetworkSetup.setEnvironment(context, server.baseUrl())
        AndroidClientContext.init(context)
        // The database is taken through getInstance. close calls destroyInstance so the next
        // environment builds a fresh one.
        database = QuaviViaDatabase.getInstance(Room.inMemoryDatabaseBuilder(context, QuaviViaDatabase::class.java).allowMainThreadQueries())
        AndroidClientContext.database = database
        networkSetup = NetworkSetup(
            context,
            NetworkModule.tailInterceptor(context),
            NetworkModule.networkTraceInterceptor(context),
            NetworkModule.globalHeadersInterceptor(),
            HttpInspectorProvider(context)
        )
        AndroidClientContext.networkSetup = networkSetup
        // The same credential store is given to every service here. Tests read the tokens the
        // services saved through loadCredentials.
        AndroidClientContext.credentialStoreRepository = credentialStore
        // NoTokenObserver ignores every token event.
        identity = IdentityService(credentialStore, EntityProviderService(), NoTokenObserver, reCaptcha)
        val userAccountRepository = UserAccountRepository(database)
        // The profile and user-account services share the credential store, repository and
        // reCAPTCHA provider with the identity service. A sign-in through the profile service
        // therefore leaves tokens that the identity service can find and refresh.
        profile = NewProfileService(credentialStore, userAccountRepository, identity, Dispatchers.IO, reCaptcha)
        userAccountService = UserAccountService(credentialStore, userAccountRepository, profile, Dispatchers.IO)
        AndroidClientContext.userAccountService = userAccountService
        // Each authorised request asks the identity service for its token, and the service may
        // refresh an expired token first.
        networkSetup.accessTokenProvider = { identity.getOrRefreshAccessTokenSynchronized()?.accessToken }
    }

    /** A member registered straight at the profile service, not signed in here. */
    suspend fun registerMember(phone: String, password: String, email: String? = null): ProfileRegisterDTO =
        networkSetup.profileGateway.registerNewUserAccountWithPhoneNumber(
            "token", ProfileRegisterNewUserWithPhoneNumberRequestDTO(phone, "US", "en", email, mapOf("type" to "Password", "value" to password))
        )

    /**
     * Registers a guest directly through the profile gateway with a fixed US and "en" request. The
     * returned DTO holds the member id and username that requestGuestToken is given.
     */
    suspend fun registerGuest(): ProfileRegisterDTO =
        networkSetup.profileGateway.registerGuestUser("token", ProfileRegisterGuestRequestDTO("Guest", "US", "en"))

    /**
     * The database instance is destroyed before the server stops. Some tests have already stopped
     * the server by the time this runs.
     */
    fun close() {
        QuaviViaDatabase.destroyInstance()
        server.stop()
    }
}

/** A social sign-in's token, as the sign-in SDK hands it over. */
fun socialToken(accessToken: String) = OAuthToken("Facebook", object : OAuthToken.AuthConfigCallback {
    // No extra request parameters are added. setTokenData stores the given value under
    // access_token in the token's data.
    override fun setParams(token: OAuthToken, params: HashMap<String, Any>) = Unit
    override fun setTokenData(token: OAuthToken) = token.tokenData.putString("access_token", accessToken)
})

/**
 * A token observer whose callbacks all do nothing, so token refreshes and request results go
 * unobserved.
 */
private object NoTokenObserver : IdentityTokenObserver {
    override fun onTokenRefreshStarted(tokens: IdentityTokenObserver.TokenPair) = Unit
    override fun onAccessTokenPreUse(tokens: IdentityTokenObserver.TokenPair) = Unit
    override fun onTokenRefreshSuccess(oldTokens: IdentityTokenObserver.TokenPair, newTokens: IdentityTokenObserver.TokenPair) = Unit
    override fun onTokenRefreshError(oldTokens: IdentityTokenObserver.TokenPair, throwable: Throwable) = Unit
    override fun onNetworkRequestResult(url: String, accessToken: String, code: Int) = Unit
}
