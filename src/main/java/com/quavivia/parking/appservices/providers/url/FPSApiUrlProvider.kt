/*
 * Gives FPS payment API URLs: the base URL is QA or production by the debug-mode flag, and
 * urlForType returns the path for each request type.
 */
package com.quavivia.parking.appservices.providers.url

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.enumerations.FPSApiUrlTypesEnum

object FPSApiUrlProvider {

    /**
     * Overwritten on every base URL read and not otherwise read here.
     */
    private var isDebug: Boolean = false

    // @formatter:off
    val fpsApiServerBaseUrl: String
        get() {

            isDebug = AndroidClientContext.userDefaultsRepository.isDebugMode
            return if (isDebug) ApiUrlEnum.PbpIo.FPS_QA.url else ApiUrlEnum.PbpIo.FPS_PR.url
        }
    // @formatter:on

    fun urlForType(urlType: FPSApiUrlTypesEnum): String {

        // There is no else branch, so adding a FPSApiUrlTypesEnum constant fails compilation until
        // it gets a path here.
        return when (urlType) {

            FPSApiUrlTypesEnum.FPSApiUrlType_Cities_Get_List_v1 -> "/fpspayments/v1/cities"
            FPSApiUrlTypesEnum.FPSApiUrlType_Fines_Search_Fine_v1 -> "/fpspayments/v1/fines-search"
            // Has a %s placeholder that callers must fill before use.
            FPSApiUrlTypesEnum.FPSApiUrlType_Payment_Get_Payment_v1 -> "/fpspayments/v1/payments/%s"
            FPSApiUrlTypesEnum.FPSApiUrlType_Payment_Get_Payments_v1,
            FPSApiUrlTypesEnum.FPSApiUrlType_Payment_Pay_Fine_v1 -> "/fpspayments/v1/payments"
            FPSApiUrlTypesEnum.FPSApiUrlType_Service_Is_Alive_v1 -> "/fpspayments/v1/isalive"
            FPSApiUrlTypesEnum.FPSApiUrlType_Cities_Get_List_v2 -> "/fpspayments/v2/cities"
        }
    }
}
