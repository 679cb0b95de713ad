/*
 * Registers the SDK's app-wide objects with a dc.Module container and builds the OkHttp client
 * they share for network calls. The init block binds configuration values, the application
 * Context, the logger, the client and the request handlers, and each factory lambda pulls its own
 * dependencies back out of the container with get. Outgoing requests pass first through an
 * interceptor that stamps SDK, device, app and locale headers taken from the RoktAppConfig, then
 * through any interceptors that DebugUtils supplies.
 */
package com.raltetia.roktsdk.internal.di.singleton

import com.google.gson.Gson
import android.content.Context
import android.os.Build
import com.raltetia.roktsdk.internal.api.RoktAPI
import com.raltetia.roktsdk.internal.requestutils.CloseRequestHandler
import com.raltetia.roktsdk.internal.requestutils.DiagnosticsRequestHandler
import com.raltetia.roktsdk.internal.requestutils.EventRequestHandler
import com.raltetia.roktsdk.internal.requestutils.ExecuteRequestHandler
import com.raltetia.roktsdk.internal.requestutils.InitRequestHandler
import com.raltetia.roktsdk.internal.requestutils.InitStatus
import com.raltetia.roktsdk.internal.requestutils.SchedulerProvider
import com.raltetia.roktsdk.internal.util.AssetUtil
import com.raltetia.roktsdk.internal.util.DebugUtils
import com.raltetia.roktsdk.internal.util.DebugUtilsImpl
import com.raltetia.roktsdk.internal.util.FontManager
import com.raltetia.roktsdk.internal.util.Logger
import com.raltetia.roktsdk.internal.util.PreferenceUtil
import com.raltetia.roktsdk.internal.util.Utils
import com.raltetia.roktsdk.internal.widget.ActivityObserver
import com.raltetia.roktsdk.internal.widget.ApplicationStateRepository
import dc.Module
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * The two constructor values become container entries: baseUrl under the BASE_URL name, and
 * appConfig both as itself and as the source of the application Context and of the request header
 * values.
 */
internal class AppModule(
    private val baseUrl: String,
    private val appConfig: RoktAppConfig,
) : Module() {
    /**
     * BASE_URL, DEBUG_BUILD and REQUEST_TIMEOUT_MILLIS are entry names that let the module hold a
     * String, a Boolean and a Long apart from other bindings of those plain types; the remaining
     * constants are header names and values, the log label and timeouts.
     */
    companion object {
        private const val LOG_LABEL_INIT = "NETWORK"
        private const val BASE_URL = "BaseUrl"
        private const val DEBUG_BUILD = "DebugBuild"
        private const val REQUEST_TIMEOUT_MILLIS = "RequestTimeoutMillis"
        /**
         * 9000 ms, that is 9 seconds, handed to the diagnostics and event handlers; it is separate
         * from the 30-second OkHttp connect, read and write timeouts below.
         */
        private const val REQUEST_TIMEOUT_MILLIS_VALUE = 9000L
        private const val API_HEADER_SDK_VERSION = "rokt-sdk-version"
        private const val API_HEADER_OS_TYPE = "rokt-os-type"
        private const val API_HEADER_DEVICE_MODEL = "rokt-device-model"
        private const val API_HEADER_OS_VERSION = "rokt-os-version"
        private const val API_HEADER_PACKAGE_NAME = "rokt-package-name"
        private const val API_HEADER_PACKAGE_VERSION = "rokt-package-version"
        private const val API_HEADER_TAG_ID = "rokt-tag-id"
        private const val API_HEADER_FRAMEWORK = "rokt-sdk-framework-type"
        private const val API_HEADER_UI_LOCALE = "rokt-ui-locale"
        private const val REQUEST_CONTENT_TYPE = "Content-Type"
        private const val CONTENT_NAME = "application/json"
        private const val REQUEST_ACCEPT = "Accept"
        private const val NETWORK_CONNECTION_TIMEOUT = 30L

        /**
         * Lives in the companion object, so one Gson instance is shared by every AppModule and by
         * any code that reads AppModule.gson.
         */
        val gson: Gson = Gson()
    }

    init {
        // DebugUtils requests are served by the registered DebugUtilsImpl
        provide(
            DebugUtils::class.java,
            { it.get(DebugUtilsImpl::class.java) },
            null,
        )
        provideModuleScoped<DebugUtilsImpl>(
            scoped = { DebugUtilsImpl() },
        )
        provideModuleScoped(
            type = Context::class.java,
            scoped = { appConfig.application },
        )
        provideModuleScoped<String>(
            name = BASE_URL,
            scoped = { baseUrl },
        )
        provideModuleScoped<RoktAppConfig>(
            scoped = { appConfig },
        )
        provideModuleScoped<Long>(
            name = REQUEST_TIMEOUT_MILLIS,
            scoped = { REQUEST_TIMEOUT_MILLIS_VALUE },
        )
        // Always false here, so the Logger built next is given false as its debug flag.
        provideModuleScoped<Boolean>(
            name = DEBUG_BUILD,
            scoped = { false },
        )
        provideModuleScoped<Logger>(
            scoped = { Logger(get(Boolean::class.javaObjectType, DEBUG_BUILD)) },
        )
        // The client is built from the DebugUtils binding, which resolves to DebugUtilsImpl, so
        // that object's network interceptors end up on this client.
        provideModuleScoped<OkHttpClient>(
            scoped = { provideNetworkClient(get(DebugUtils::class.java), get(Logger::class.java)) },
        )
        provideModuleScoped<ApplicationStateRepository>(
            scoped = { ApplicationStateRepository() },
        )
        provideModuleScoped<ActivityObserver>(
            scoped = { ActivityObserver(get(ApplicationStateRepository::class.java)) },
        )
        provideModuleScoped<SchedulerProvider>(
            scoped = { SchedulerProvider() },
        )
        provideModuleScoped<InitStatus>(
            scoped = { InitStatus() },
        )
        provideModuleScoped<PreferenceUtil>(
            scoped = { PreferenceUtil(get(Context::class.java)) },
        )
        provideModuleScoped<com.raltetia.roktsdk.internal.util.TimeProvider>(
            scoped = { com.raltetia.roktsdk.internal.util.TimeProvider() },
        )
        // SessionHandler is built from PreferenceUtil and TimeProvider and is then shared by the
        // diagnostics, event and execute handlers.
        provideModuleScoped<com.raltetia.roktsdk.internal.requestutils.SessionHandler>(
            scoped = {
                com.raltetia.roktsdk.internal.requestutils.SessionHandler(
                    get(PreferenceUtil::class.java),
                    get(com.raltetia.roktsdk.internal.util.TimeProvider::class.java),
                )
            },
        )
        // DiagnosticsRequestHandler is an input to the event, execute, font and init handlers, so
        // building any of them first needs RoktAPI, the scheduler, the timeout, the logger and the
        // session handler to resolve.
        provideModuleScoped<DiagnosticsRequestHandler>(
            scoped = {
                DiagnosticsRequestHandler(
                    get(RoktAPI::class.java),
                    get(SchedulerProvider::class.java),
                    get(Long::class.javaObjectType, REQUEST_TIMEOUT_MILLIS),
                    get(Logger::class.java),
                    get(com.raltetia.roktsdk.internal.requestutils.SessionHandler::class.java),
                )
            },
        )
        provideModuleScoped<EventRequestHandler>(
            scoped = {
                EventRequestHandler(
                    get(RoktAPI::class.java),
                    get(SchedulerProvider::class.java),
                    get(Long::class.javaObjectType, REQUEST_TIMEOUT_MILLIS),
                    get(Logger::class.java),
                    get(DiagnosticsRequestHandler::class.java),
                    get(com.raltetia.roktsdk.internal.requestutils.SessionHandler::class.java),
                )
            },
        )
        provideModuleScoped<ExecuteRequestHandler>(
            scoped = {
                ExecuteRequestHandler(
                    get(RoktAPI::class.java),
                    get(SchedulerProvider::class.java),
                    get(InitStatus::class.java),
                    get(ApplicationStateRepository::class.java),
                    get(Logger::class.java),
                    get(Context::class.java),
                    get(PreferenceUtil::class.java),
                    get(DiagnosticsRequestHandler::class.java),
                    get(EventRequestHandler::class.java),
                    get(com.raltetia.roktsdk.internal.requestutils.SessionHandler::class.java),
                )
            },
        )
        provideModuleScoped<CloseRequestHandler>(
            scoped = {
                CloseRequestHandler(
                    get(InitStatus::class.java),
                    get(ApplicationStateRepository::class.java),
                    get(Logger::class.java),
                    get(Context::class.java),
                )
            },
        )
        provideModuleScoped<AssetUtil>(
            scoped = { AssetUtil(get(Context::class.java)) },
        )
        provideModuleScoped<FontManager>(
            scoped = {
                FontManager(
                    get(RoktAPI::class.java),
                    get(DiagnosticsRequestHandler::class.java),
                    get(SchedulerProvider::class.java),
                    get(Context::class.java),
                    get(AssetUtil::class.java),
                    get(PreferenceUtil::class.java),
                    get(com.raltetia.roktsdk.internal.util.TimeProvider::class.java),
                    get(Logger::class.java),
                    get(InitStatus::class.java),
                )
            },
        )
        // InitRequestHandler sits at the top of this chain: it takes FontManager, which itself
        // needs diagnostics, assets and preferences, and it shares the InitStatus entry with the
        // execute and close handlers.
        provideModuleScoped<InitRequestHandler>(
            scoped = {
                InitRequestHandler(
                    get(RoktAPI::class.java),
                    get(SchedulerProvider::class.java),
                    get(PreferenceUtil::class.java),
                    get(Logger::class.java),
                    get(Context::class.java),
                    get(DiagnosticsRequestHandler::class.java),
                    get(FontManager::class.java),
                    get(InitStatus::class.java),
                )
            },
        )
    }

    /**
     * Returns an application interceptor that copies each request, adds JSON Accept and
     * Content-Type headers plus SDK, OS, device, app, tag, framework and locale headers, and
     * forwards the copy; the values are read again on every request, so a later locale change
     * shows up in the next call.
     */
    private fun getRequestHeaderInterceptor(logger: Logger): Interceptor {
        return Interceptor { chain ->
            logger.log(LOG_LABEL_INIT, "LAUNCHING REQUEST")
            val request =
                chain.request().newBuilder()
                    .addHeader(REQUEST_ACCEPT, CONTENT_NAME)
                    .addHeader(REQUEST_CONTENT_TYPE, CONTENT_NAME)
                    .addHeader(API_HEADER_SDK_VERSION, "4.10.0")
                    .addHeader(API_HEADER_OS_TYPE, "Android")
                    .addHeader(API_HEADER_OS_VERSION, Build.VERSION.RELEASE)
                    .addHeader(
                        API_HEADER_DEVICE_MODEL,
                        Utils.getDeviceName()?.let { Utils.stripNonAscii(it) } ?: "N/A",
                    )
                    .addHeader(API_HEADER_PACKAGE_NAME, appConfig.clientPackageName)
                    .addHeader(API_HEADER_PACKAGE_VERSION, Utils.stripNonAscii(appConfig.appVersion))
                    .addHeader(API_HEADER_TAG_ID, appConfig.roktTagId)
                    .addHeader(API_HEADER_FRAMEWORK, appConfig.frameworkType.getFrameworkType())
                    .addHeader(
                        API_HEADER_UI_LOCALE,
                        appConfig.application.resources
                            .configuration.locales[0]
                            .toString(),
                    )
                    .build()

            // proceed hands the rebuilt request to the next interceptor or to the network and
            // returns its response, which this interceptor passes back unchanged.
            chain.proceed(request)
        }
    }

    private fun provideNetworkClient(
        debugUtils: DebugUtils,
        logger: Logger,
    ): OkHttpClient {
        // Connect, read and write each time out after 30 seconds, and cache(null) leaves the
        // client with no HTTP response cache.
        val builder = OkHttpClient.Builder()
            .connectTimeout(NETWORK_CONNECTION_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(NETWORK_CONNECTION_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(NETWORK_CONNECTION_TIMEOUT, TimeUnit.SECONDS)
            .cache(null)

        // OkHttp runs application interceptors in the order they are added, so the header
        // interceptor runs before the DebugUtils interceptors, which therefore see the added
        // headers.
        builder.addInterceptor(getRequestHeaderInterceptor(logger))
        // If getNetworkInterceptors returns an empty collection, the client carries only the
        // header interceptor.
        debugUtils.getNetworkInterceptors().forEach {
            builder.addInterceptor(it)
        }
        return builder.build()
    }
}
