/*
 * Holds the base URL strings for every backend. They are grouped as two top-level entries plus the
 * nested PbpApis and PbpIo enums, and each service appears as a _PR and _QA pair that API chooses
 * between. Every entry carries a public url, plus private expiry and rootCA strings that record a
 * date and a certificate authority name. All three enums share this constructor shape.
 */
package com.quavivia.parking.appservices.providers.url

/**
 * Only url is required. The expiry and rootCA parameters default to empty strings, so an entry may
 * be built from its URL alone.
 */
enum class ApiUrlEnum(
        val url: String,
        private val expiry: String = "",
        private val rootCA: String = "",
) {
    PREMIER_BAYS_PR(url = "https://kxoul4reml.execute-api.eu-west-1.amazonaws.com"),
    /**
     * URL strings are kept exactly as written, so differences such as a trailing slash pass
     * through API.url(). API.host() is not affected, because parsing drops the path.
     */
    PREMIER_BAYS_QA(url = "https://d5v72bc1u7.execute-api.eu-west-1.amazonaws.com/");

    /**
     * The companion object declares no members in this file.
     */
    companion object {}

    /**
     * Services hosted under the first shared domain. Entries are written either with a named url
     * argument or with url as the first positional argument, and both forms fill the same field.
     */
    enum class PbpApis(
            val url: String,
            private val expiry: String = "",
            private val rootCA: String = "",
    ) {
        /**
         * This entry sets both expiry and rootCA. Entries that set only url, such as the
         * PROMOTIONS and IDENTITY pairs, keep the empty-string defaults.
         */
        CONSUMER_PR(
                url = "https://consumer.paybyphoneapis.com",
                expiry = "2023-06-22",
                rootCA = "DigiCert High Assurance EV Root CA"),

        CONSUMER_QA(
                url = "https://consumer.qa.paybyphoneapis.dev",
                expiry = "2023-06-20",
                rootCA = "DigiCert High Assurance EV Root CA"),

        PROMOTIONS_PR(url = "https://promotions.paybyphoneapis.com"),

        PROMOTIONS_QA(url = "https://promotions.qa.paybyphoneapis.dev"),

        GEO_PICS_PR("https://geopics.consumer.paybyphoneapis.com",
                expiry = "2022-06-22",
                rootCA = "DigiCert High Assurance EV Root CA"),

        GEO_PICS_QA("https://geopics.consumer.qa.paybyphoneapis.dev",
                expiry = "2022-06-17",
                rootCA = "DigiCert High Assurance EV Root CA"),

        ELIGIBILITY_PR("https://eligibilities.paybyphoneapis.com/",
                expiry = "2021-10-20",
                rootCA = "DigiCert Global Root CA"),

        /**
         * The QA and production entries of one service may name different root authorities. Each
         * pair is kept independently and is not checked against the other.
         */
        ELIGIBILITY_QA("https://eligibilities.qa.paybyphoneapis.dev/",
                expiry = "2021-10-20",
                rootCA = "DigiCert High Assurance EV Root CA"),

        PAYMENTS_PR("https://payments.paybyphoneapis.com",
                expiry = "2021-10-20",
                rootCA = "DigiCert Global Root CA"),

        PAYMENTS_QA("https://payments.qa.paybyphoneapis.dev",
                expiry = "2021-10-20",
                rootCA = "DigiCert High Assurance EV Root CA"),

        IDENTITY_PR(url = "https://auth.paybyphoneapis.com"),

        IDENTITY_QA(url = "https://auth.qa.paybyphoneapis.dev"),

        CORP_ACCOUNTS_PR(url = "https://corporate.paybyphoneapis.com",
                expiry = "2023-10-10",
                rootCA = "DigiCert Global Root CA"),

        CORP_ACCOUNTS_QA(url = "https://corporate.qa.paybyphoneapis.dev",
                expiry = "2023-09-22",
                rootCA = "USERTrust RSA Certification Authority");
    }

    /**
     * Services hosted under the second shared domain. API reads the GEO_LOC, FPS and OFF_STREET
     * pairs from here.
     */
    enum class PbpIo(
            val url: String,
            private val expiry: String = "",
            private val rootCA: String = "",
    ) {
        GEO_LOC_PR("https://geolocation-edge.api.pbp.io",
                expiry = "2022-06-16",
                rootCA = "Amazon Root CA 1"),

        GEO_LOC_QA("https://geolocation-edge.api.qa.pbp.io",
                expiry = "2022-06-15",
                rootCA = "Amazon Root CA 1"),

        /**
         * These CORP_ACCOUNTS entries are separate from the PbpApis pair of the same name.
         * API.CORP_ACCOUNTS takes its URLs from the PbpApis pair.
         */
        CORP_ACCOUNTS_PR("https://consumer.corporateaccounts.api.pbp.io",
                expiry = "2022-05-06",
                rootCA = "Amazon Root CA 1"),

        CORP_ACCOUNTS_QA("https://consumer.corporateaccounts.api.qa.pbp.io",
                expiry = "2022-06-19",
                rootCA = "Amazon Root CA 1"),

        FPS_PR("https://fpspayments.api.pbp.io",
                expiry = "2022-09-19",
                rootCA = "Amazon Root CA 1"),
        FPS_QA("https://fpspayments.api.qa.pbp.io",
                expiry = "2022-09-18",
                rootCA = "Amazon Root CA 1"),

        OFF_STREET_PR("https://v1.member.accessmedia.offstreet.api.pbp.io",
                expiry = "2022-04-03",
                rootCA = "Amazon Root CA 1"),

        OFF_STREET_QA("https://v1.member.accessmedia.offstreet.api.qa.pbp.io",
                expiry = "2022-04-03",
                rootCA = "Amazon Root CA 1");
    }

}
