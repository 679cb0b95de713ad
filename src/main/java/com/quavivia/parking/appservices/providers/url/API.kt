/*
 * Maps each backend service to its production and QA base URLs, taken from the ApiUrlEnum tables.
 * Callers get either the full URL string or just its host for the chosen environment.
 */
package com.quavivia.parking.appservices.providers.url

import java.net.URL

enum class API(private val prod: String, private val qa: String) {
    CONSUMER(ApiUrlEnum.PbpApis.CONSUMER_PR.url, ApiUrlEnum.PbpApis.CONSUMER_QA.url),
    PROMOTIONS(ApiUrlEnum.PbpApis.PROMOTIONS_PR.url, ApiUrlEnum.PbpApis.PROMOTIONS_QA.url),
    IDENTITY(ApiUrlEnum.PbpApis.IDENTITY_PR.url, ApiUrlEnum.PbpApis.IDENTITY_QA.url),
    PAYMENTS(ApiUrlEnum.PbpApis.PAYMENTS_PR.url, ApiUrlEnum.PbpApis.PAYMENTS_QA.url),
    GEO_LOC(ApiUrlEnum.PbpIo.GEO_LOC_PR.url, ApiUrlEnum.PbpIo.GEO_LOC_QA.url),
    GEO_PICS(ApiUrlEnum.PbpApis.GEO_PICS_PR.url, ApiUrlEnum.PbpApis.GEO_PICS_QA.url),
    CORP_ACCOUNTS(ApiUrlEnum.PbpApis.CORP_ACCOUNTS_PR.url, ApiUrlEnum.PbpApis.CORP_ACCOUNTS_QA.url),
    ELIGIBILITY(ApiUrlEnum.PbpApis.ELIGIBILITY_PR.url, ApiUrlEnum.PbpApis.ELIGIBILITY_QA.url),
    FPS(ApiUrlEnum.PbpIo.FPS_PR.url, ApiUrlEnum.PbpIo.FPS_QA.url),
    OFF_STREET(ApiUrlEnum.PbpIo.OFF_STREET_PR.url, ApiUrlEnum.PbpIo.OFF_STREET_QA.url),
    /**
     * Unlike the other services, this one reads the top-level ApiUrlEnum entries rather than a
     * nested group.
     */
    PREMIER_BAYS(ApiUrlEnum.PREMIER_BAYS_PR.url, ApiUrlEnum.PREMIER_BAYS_QA.url);

    /**
     * Parses url(isQa) with java.net.URL, so a malformed string throws MalformedURLException. A
     * null host falls back to an empty string.
     */
    fun host(isQa: Boolean = false) = URL(url(isQa)).host ?: ""

    /**
     * Because isQa defaults to false, a call without arguments picks the production URL.
     */
    fun url(isQa: Boolean = false) = if (isQa) qa else prod
}
