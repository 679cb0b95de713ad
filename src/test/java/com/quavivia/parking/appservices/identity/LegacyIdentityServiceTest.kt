/*
 * Tests the new generation's IdentityService built over the older generation's client context and
 * IdentityGateway, talking HTTPS to a local TLS server. setUp builds a key store holding only the
 * certificate bundled in the app's assets and installs a default SSL socket factory that trusts
 * it. It then initialises the older context, points the network at the server and fixes the
 * location to the US before the service is built. Conscrypt is off, so the JDK's TLS is used.
 * tearDown stops the server.
 */
package com.quavivia.parking.appservices.identity

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.parking.appservices.services.IdentityService
import com.quavivia.paybyphoneparking.appservices.constants.QuaviViaConstants
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.enumerations.PhoneNumberRegionEnum
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException
import com.quavivia.paybyphoneparking.appservices.gateways.IdentityGateway
import com.quavivia.paybyphoneparking.appservices.oauth.OAuthToken
import com.quavivia.paybyphoneparking.appservices.services.EntityProviderService
import localserver.LocalTlsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.util.HashMap
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import com.quavivia.parking.appservices.context.AndroidClientContext as NewClientContext

/**
 * The new generation's legacy identity calls, through the older generation's HTTPS client
 * (certificate pinned from the app's assets) against the local server's TLS mode.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LegacyIdentityServiceTest {
    private lateinit var server: LocalTlsServer
    private lateinit var identity: IdentityService
    private lateinit var c: AndroidClientContext

    @Before
    fun setUp() {
        // Texted codes are read later from server.plain, so that is the part set to quiet.
        server = LocalTlsServer.start(0).also { it.plain.quiet(true) }
        val context: Context = ApplicationProvider.getApplicationContext()
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null, null) }
        // load(null, null) leaves the key store empty, so the asset's certificate is its only
        // trusted entry.
        keyStore.setCertificateEntry("localserver", context.assets.open("certs/quavivia_com.der").use { CertificateFactory.getInstance("X.509").generateCertificate(it) })
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(keyStore) }
        // This replaces the process-wide default factory for HttpsURLConnection, so it also
        // applies to later connections in the same JVM.
        HttpsURLConnection.setDefaultSSLSocketFactory(SSLContext.getInstance("TLS").apply { init(null, trust.trustManagers, null) }.socketFactory)
        c = AndroidClientContext.INSTANCE.init(context, null)
        NetworkSetup.setEnvironment(c.clientContext, server.baseUrl())
        c.currentLocationService.setCurrentLocationTo("US")
        // The new-generation context object and the older context's credential store are both
        // passed into the same service.
        identity = IdentityService(NewClientContext, IdentityGateway(c, EntityProviderService(c, c.userAccountRepository)), c.credentialStoreRepository)
    }

    @After
    fun tearDown() = server.stop()

    /** The token a sign-in SDK hands over; the validation request names its type. */
    private val signIn = OAuthToken("Password", object : OAuthToken.AuthConfigCallback {
        // The sign-in adds no request parameters and no token data; only the "Password" type is
        // sent.
        override fun setParams(token: OAuthToken, params: HashMap<String, Any>) = Unit
        override fun setTokenData(token: OAuthToken) = Unit
    })

    @Test
    fun theTextedCodeValidatesThePhoneNumberOnce_anotherCodeDoesNot() {
        val phone = "+14155550163"
        identity.requestPhoneNumberValidation(signIn, phone)
        // single() fails unless exactly one code was sent to the number.
        val code = server.plain.codesSentTo(phone).single()
        // Each digit is raised by one, with '9' wrapping to '0'. For example, "4829" becomes
        // "5930". Every character changes, so the result never equals the real code.
        val wrong = code.map { if (it == '9') '0' else it + 1 }.joinToString("")

        // A wrong code returns MaxRetries. Reusing the correct code after it succeeded returns
        // MaxRetries again, so each code validates only once.
        assertEquals(QuaviViaConstants.PBP_SmsValidation_MaxRetries, identity.validatePhoneNumber(phone, wrong))
        assertEquals(QuaviViaConstants.PBP_SmsValidation_Success, identity.validatePhoneNumber(phone, code))
        assertEquals(QuaviViaConstants.PBP_SmsValidation_MaxRetries, identity.validatePhoneNumber(phone, code))
    }

    @Test
    fun aMembersNumberIsTextedAResetCode_anUnknownNumberIsRefused() {
        // The member is made by registering a guest, adding contact details and switching to a
        // password, all through the older user account service, so the number belongs to a member
        // before the reset.
        c.userAccountService.registerGuestUserAccount()
        val accountId = c.userAccountService.userAccount_fromLocalCache.userAccountId
        c.userAccountService.setGuestAccountDetailsWithAccountPhoneNumber(accountId, "4155550164", PhoneNumberRegionEnum.PhoneNumberRegion_USA, "reset@example.com", "Ann", "Lee")
        c.userAccountService.switchFromGuestAccountWithPassword("Secret123!")
        // Codes already sent to the number are counted first, so the check below does not depend
        // on codes sent while the member was set up.
        val sent = server.plain.codesSentTo("+14155550164").size

        identity.resetPasswordForAccountPhoneNumber("+14155550164", "US", "en")

        assertEquals(sent + 1, server.plain.codesSentTo("+14155550164").size)
        // An unknown number raises the older generation's QuaviViaException.
        assertThrows(QuaviViaException::class.java) { identity.resetPasswordForAccountPhoneNumber("+14155550999", "US", "en") }
    }
}
