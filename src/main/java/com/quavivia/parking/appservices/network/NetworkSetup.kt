package com.quavivia.parking.appservices.network

import android.content.Context
import com.quavivia.parking.appservices.annotations.AuthorizationTokenNotRequired
import com.quavivia.parking.appservices.annotations.TokenExchangeNotifyUserNotAuthorized
import com.quavivia.parking.appservices.providers.url.API
import com.quavivia.parking.appservices.services.geolocation.GeoLocationGateway
import com.quavivia.parking.appservices.services.identity.IdentityGateway
import com.quavivia.parking.appservices.services.offstreet.poe.OffStreetPayOnExitGateway
import com.quavivia.parking.appservices.services.profile.NewProfileGateway
import com.quavivia.parking.appservices.utilities.NetworkExceptionHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Invocation
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The HTTP side of the app services: one OkHttp client with the app's interceptors, a Retrofit per
 * host and the gateways built on them.
 *
 * The environment switch: the setting [KEY_ENVIRONMENT] in the app's preferences picks
 * production (unset), QA ("qa"), or a server of our own, given by its base URL
 * (e.g. "http://localhost:8080"); every host then maps to "<base>/<host prefix>/".
 */
class NetworkSetup(
    private val appContext: Context,
    private val tailInterceptor: TailInterceptor,
    private val networkTraceInterceptor: NetworkTraceInterceptor,
    private val globalHeadersInterceptor: Interceptor,
    private val httpInspectorProvider: HttpInspectorProvider
) {

    /** Gives the bearer token for calls that need one; set once the identity service exists. */
    var accessTokenProvider: (() -> String?)? = null

    fun isQaEnv(): Boolean = environmentSetting(appContext) == QA

    val isQaEnv: Boolean
        @JvmName("isQaEnvironment") get() = isQaEnv()

    /** Base URL of [api] in the current environment. */
    fun baseUrl(api: API): String = baseUrl(appContext, api)

    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(tailInterceptor)
            .addInterceptor(globalHeadersInterceptor)
            .addInterceptor(authorizationInterceptor)
            .addInterceptor(networkTraceInterceptor)
            .apply { httpInspectorProvider.interceptor()?.let { addInterceptor(it) } }
            .certificatePinner(certificatePinner(API.entries.flatMap { listOf(it.host(false), it.host(true)) }))
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Adds the bearer token unless the method says it needs none or is the identity service's own
     * (the token endpoint, which the token's refresh itself calls); reports a refused token.
     */
    private val authorizationInterceptor = Interceptor { chain ->
        val request = chain.request()
        val method = request.tag(Invocation::class.java)?.method()
        val needsToken = method?.getAnnotation(AuthorizationTokenNotRequired::class.java) == null &&
            method?.declaringClass != IdentityGateway::class.java
        val token = if (needsToken) accessTokenProvider?.invoke() else null
        val response = chain.proceed(
            if (token.isNullOrEmpty()) request
            else request.newBuilder().header("Authorization", "Bearer $token").build()
        )
        // The identity service refuses a refresh token that is no longer valid with a 400 or a 401.
        if ((response.code == 400 || response.code == 401) && method?.getAnnotation(TokenExchangeNotifyUserNotAuthorized::class.java) != null) {
            runBlocking { UserAuthorizationSharedFlow.changeState(UserAuthorizationStateEnum.NotifyNotAuthorized, response.code) }
        }
        response
    }

    private val identityGatewayInstance: IdentityGateway by lazy { create(API.IDENTITY) }

    fun getIdentityGateway(): IdentityGateway = identityGatewayInstance

    val profileGateway: NewProfileGateway by lazy { create(API.CONSUMER) }

    val geoLocationGateway: GeoLocationGateway by lazy { create(API.GEO_LOC) }

    val offStreetPayOnExitGateway: OffStreetPayOnExitGateway by lazy { create(API.OFF_STREET) }

    private inline fun <reified T> create(api: API): T =
        retrofit(appContext = appContext, networkSetup = this, baseUrl = api, isOkClient = false).create(T::class.java)

    /** Runs a server call; any failure comes out as a QuaviViaException. */
    suspend fun <T> catchAllApiNetworkActionCall(block: suspend () -> T): T =
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            throw NetworkExceptionHelper.translateToQuaviViaException(t)
        }

    companion object {
        /** The environment setting: unset for production, "qa", or the base URL of our own server. */
        const val KEY_ENVIRONMENT = "PBPApiEnvironment"
        const val QA = "qa"
        private const val PREFERENCES = "com.quavivia.QuaviViaParking"

        /** Host prefixes under a server of our own, one per API. */
        private val LOCAL_PREFIXES = mapOf(
            API.CONSUMER to "consumer", API.IDENTITY to "auth", API.PAYMENTS to "payments",
            API.PROMOTIONS to "promotions", API.GEO_PICS to "geopics", API.CORP_ACCOUNTS to "corporate",
            API.ELIGIBILITY to "eligibility", API.GEO_LOC to "geolocation", API.FPS to "fps",
            API.OFF_STREET to "accessmedia", API.PREMIER_BAYS to "premierbays"
        )

        @JvmStatic
        fun environmentSetting(context: Context): String? =
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY_ENVIRONMENT, null)

        @JvmStatic
        fun setEnvironment(context: Context, environment: String?) {
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(KEY_ENVIRONMENT, environment).commit()
        }

        /** Base URL of [api]: production, QA, or "<own server>/<prefix>/"; always ends in "/". */
        @JvmStatic
        fun baseUrl(context: Context, api: API): String {
            val setting = environmentSetting(context)
            val url = when {
                setting.isNullOrEmpty() -> api.url(false)
                setting == QA -> api.url(true)
                else -> setting.trimEnd('/') + "/" + LOCAL_PREFIXES.getValue(api) + "/"
            }
            return if (url.endsWith("/")) url else "$url/"
        }

        @JvmStatic
        fun retrofit(appContext: Context, networkSetup: NetworkSetup, baseUrl: API, isOkClient: Boolean): Retrofit =
            Retrofit.Builder()
                .baseUrl(baseUrl(appContext, baseUrl))
                .client(
                    if (isOkClient) networkSetup.okHttpClient
                    else networkSetup.okHttpClient.newBuilder().addInterceptor(UrlInterceptor(baseUrl, appContext)).build()
                )
                .addConverterFactory(GsonConverterFactory.create(provideGson()))
                .build()
    }
}
