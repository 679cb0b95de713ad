/*
 * Builds the networking stack: a lenient Json, an OkHttpClient that adds fixed and device or app
 * headers to each request, and a Retrofit service on top of both. providesOkHttpClient hands the
 * config and context to the header interceptor, which reads them on every request, and then
 * appends the interceptors DebugUtils supplies. providesRoktApi needs that client, the Json and a
 * base URL.
 */
package com.raltetia.network.di

import android.content.Context
import android.os.Build
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.core.utilities.Utils
import com.raltetia.network.DebugUtils
import com.raltetia.network.DebugUtilsImpl
import com.raltetia.network.api.RoktApi
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit

@OptIn(ExperimentalSerializationApi::class)
internal abstract class BaseNetworkModule {
    companion object {
        /**
         * ignoreUnknownKeys lets responses carry fields the models lack without failing decoding.
         */
        fun providesNetworkJson(): Json = Json { ignoreUnknownKeys = true }

        /**
         * Runs once per request: copies the request, adds the headers and forwards the copy down
         * the chain.
         */
        private fun getRequestHeaderInterceptor(
            appConfig: PartnerAppConfig,
            context: Context,
        ): Interceptor =
            object : Interceptor {
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {

                    // Request customization: add request headers
                    val requestBuilder = chain.request().newBuilder().apply {
                        addHeader("Accept", "application/json")
                        addHeader("Content-Type", "application/json")
                        addHeader("rokt-sdk-version", "4.5.0")
                        addHeader("rokt-layout-schema-version", "2.0")
                        addHeader("rokt-os-type", "Android")
                        addHeader("rokt-os-version", Build.VERSION.RELEASE)
                        addHeader("rokt-device-model", Utils.deviceName)
                        addHeader("rokt-package-name", appConfig.clientPackageName)
                        addHeader("rokt-package-version", appConfig.appVersion)
                        addHeader("rokt-tag-id", appConfig.roktTagId)
                        addHeader("rokt-sdk-framework-type", appConfig.frameworkType)
                        // Read at request time, so a locale change applies to later calls; index 0
                        // is the primary locale.
                        addHeader("rokt-ui-locale", context.resources.configuration.locales[0].toString())
                    }

                    // The response from the rest of the chain is returned unchanged.
                    return chain.proceed(requestBuilder.build())
                }
            }

        /**
         * Exposes the implementation under the interface type.
         */
        fun providesDebugUtils(debugUtils: DebugUtilsImpl): DebugUtils = debugUtils

        fun providesOkHttpClient(
            appConfig: PartnerAppConfig,
            debugUtils: DebugUtils,
            context: Context,
        ): OkHttpClient {

            val client: OkHttpClient.Builder = OkHttpClient.Builder().apply {
                // A stalled connect, read or write past 30 seconds fails the call with an
                // IOException.
                connectTimeout(30L, TimeUnit.SECONDS)
                readTimeout(30L, TimeUnit.SECONDS)
                writeTimeout(30L, TimeUnit.SECONDS)
                // No HTTP response cache, so every call reaches the network.
                cache(null)
                addInterceptor(getRequestHeaderInterceptor(appConfig, context))

            }
            // Add debug network interceptors. See DebugUtilsImpl
            debugUtils.getNetworkInterceptors().forEach { client.addInterceptor(it) }
            // Debug interceptors were added after the header one, so they see requests that
            // already carry the headers.
            return client.build()
        }

        /**
         * Retrofit rejects a baseUrl with path segments unless it ends with a slash.
         */
        @OptIn(ExperimentalSerializationApi::class)
        fun providesRoktApi(json: Json, okHttpClient: OkHttpClient, baseUrl: String): RoktApi = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(baseUrl)
            .addConverterFactory(
                json.asConverterFactory(requireNotNull("application/json".toMediaTypeOrNull())),
            )
            .build()
            .create(RoktApi::class.java)
    }
}
