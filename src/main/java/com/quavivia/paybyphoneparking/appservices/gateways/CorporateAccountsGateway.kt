/*
 * Fetches corporate profiles and corporate payment accounts from the corporate accounts API. Both
 * methods take the same path: get a JSON port for the provider's host, resolve a versioned path
 * segment, attach a token from the identity service, send a GET, and turn a JSON array into DTOs.
 * A missing response, a missing result or a result that is not an array yields an empty collection
 * rather than an error. QuaviViaException is logged and rethrown; other exceptions are not caught
 * here.
 */
package com.quavivia.paybyphoneparking.appservices.gateways

import com.quavivia.paybyphoneparking.appservices.context.IClientContext
import com.quavivia.paybyphoneparking.appservices.dto.app.corporate.CorporatePaymentAccountDTO
import com.quavivia.paybyphoneparking.appservices.dto.app.corporate.CorporateProfileDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.ApiUrlTypesEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.JSONClientPortModeEnum
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException
import com.quavivia.paybyphoneparking.appservices.ports.ClientPortProvider
import com.quavivia.paybyphoneparking.appservices.ports.IJSONClientPort
import com.quavivia.paybyphoneparking.appservices.services.IIdentityService
import com.quavivia.paybyphoneparking.appservices.utilities.CorporateAccountsApiUrlProvider
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger

import org.json.JSONArray

/**
 * Keeps only the two injected collaborators; each call asks ClientPortProvider for a port.
 */
class CorporateAccountsGateway(
    private val identityService: IIdentityService,
    private val clientContext: IClientContext
) : ICorporateAccountsGateway {
    /**
     * Returns an empty list when the response or its deserialized result is null, or when the
     * result is anything but a JSONArray, such as a single JSON object.
     */
    @Throws(QuaviViaException::class)
    override fun getProfiles(): List<CorporateProfileDTO> {

        try {
            val port: IJSONClientPort = ClientPortProvider.portForJSONClient(
                clientContext,
                CorporateAccountsApiUrlProvider.instance().host,
                JSONClientPortModeEnum.JSONClientPort_Mode_JSON
            )

            val path = CorporateAccountsApiUrlProvider.instance().getPathSegment(
                ApiUrlTypesEnum.ApiUrlType_Payment_Corporate_Accounts_Profiles_v1,
                false
            )

            // The token is set on the port before port.get, the call that issues the request; a
            // QuaviViaException from fetching the token is handled by the catch below as well.
            port.configureWithAuthenticationToken(identityService.orCreateOrRefreshToken)
            val responseDTO = port.get(path)
            // The elvis return exits early with an empty list when either the response DTO or its
            // deserialized result is null.
            val responseResult = responseDTO?.deserializedJsonResult ?: return emptyList()

            when (responseResult) {
                is JSONArray -> {
                    return CorporateProfileDTO.getList(responseResult)
                }
                else -> {}
            }

            return emptyList()

        } catch (e: QuaviViaException) {
            // Logs the stack trace and a tagged message, then rethrows the same exception so
            // callers still see the failure.
            QuaviViaLogger.printStackTrace(e)
            QuaviViaLogger.debugLog("CorporateAccountsGateway", "getProfiles - e: $e")
            throw e
        }
    }

    /**
     * Follows the same flow as getProfiles against the payment-accounts path, returning an empty
     * set for a null response, a null result or a result that is not an array.
     */
    @Throws(QuaviViaException::class)
    override fun getPaymentAccounts(): Set<CorporatePaymentAccountDTO> {
        try {
            val port: IJSONClientPort = ClientPortProvider.portForJSONClient(
                clientContext,
                CorporateAccountsApiUrlProvider.instance().host,
                JSONClientPortModeEnum.JSONClientPort_Mode_JSON
            )

            val path = CorporateAccountsApiUrlProvider.instance().getPathSegment(
                ApiUrlTypesEnum.ApiUrlType_Payment_Corporate_Accounts_PaymentAccounts_v1,
                false
            )

            port.configureWithAuthenticationToken(identityService.orCreateOrRefreshToken)
            val responseDTO = port.get(path)
            val responseResult = responseDTO?.deserializedJsonResult ?: return emptySet()

            when (responseResult) {
                is JSONArray -> {
                    return CorporatePaymentAccountDTO.getList(responseResult)
                }
                else -> {}
            }

            return emptySet()

        } catch (e: QuaviViaException) {
            QuaviViaLogger.printStackTrace(e)
            QuaviViaLogger.debugLog("CorporateAccountsGateway", "getPaymentAccounts - e: $e")
            throw e
        }
    }
}
