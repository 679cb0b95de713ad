package com.quavivia.parking.appservices.network

/**
 * Enumeration of SHA256 public key hashes.
 *
 * @param sha256PublicKeyHash the SHA256 Public Key Hash in format [sha256/].
 */
private enum class Sha256PublicKeyHashEnum(val sha256PublicKeyHash: String) {
    /**
     * Each value is "sha256/" followed by the base64 SHA-256 hash of a public key, the pin format
     * OkHttp's CertificatePinner accepts.
     */
    DigiCert_TLS_RSA_SHA256_2020_CA1("sha256/RQeZkB42znUfsDIIFWIRiYEcKl7nHwNFwWCrnMMJbVc="),

    DigiCert_Global_Root_CA("sha256/r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E="),

    Consumer_PR("sha256/OnoTHZ3IBWt2w8oq05ppHqbkNlXI8Sv303dbHhBi2/M="),
    Identity_PR("sha256/STgE00uGVXYXTvcBrS6pRT41mSqDMk65/Wp1vR8GCvM="),
    Wildcard_PR("sha256/aSySiYep6NtwY7YrMKsoWc7UZO6B2zvEHUEpxfjJ6i4="),

    AMAZON_ROOT_CA1("sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI="),
    AMAZON_ROOT_CA2("sha256/f0KW/FtqTjs108NpYj42SrGvOB2PpxIVM8nWxjPqJGE="),
    AMAZON_ROOT_CA3("sha256/NqvDJlas/GRcYbcWE8S/IceH9cq77kg0jVhZeAPXq8k="),
    AMAZON_ROOT_CA4("sha256/9+ze1cZgR9KO1kZrVDxA4HQ6voHRCSVNz4RdTCx4U8U=")
}

/** Pins every hash above for each of [hosts]; other hosts are not pinned. */
internal fun certificatePinner(hosts: List<String>): okhttp3.CertificatePinner =
    okhttp3.CertificatePinner.Builder().apply {
        hosts.filter { it.isNotEmpty() }.distinct().forEach { host ->
            add(host, *Sha256PublicKeyHashEnum.entries.map { it.sha256PublicKeyHash }.toTypedArray())
        }
    }.build()
