package com.quavivia.parking.appservices.services.rokt

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.network.NetworkSetup
import java.security.MessageDigest

/** State and helpers of the app's offer placements. */
object RoktUtil {

    /** Set once the offers SDK that [RoktExecutor.initRokt] started has its configuration from the server; no placement runs before. */
    @Volatile
    var roktSdkInitialized: Boolean = false

    /** Hex SHA-256 of the email, trimmed and in lower case, so the offers partner never sees the address. */
    fun convertEmailToSha256(email: String): String =
        MessageDigest.getInstance("SHA-256").digest(email.trim().lowercase().toByteArray())
            .joinToString("") { "%02x".format(it) }

    /** The confirmation reference of a payment is its quote id; a missing id ("null") gives "". */
    fun extractConfirmationReference(parkingQuoteId: String): String =
        parkingQuoteId.trim().takeUnless { it == "null" }.orEmpty()

    /** Offers are asked in sandbox mode on every environment but production. */
    fun getRoktSandboxFlag(): Boolean =
        AndroidClientContext.isAppContextInitialized() &&
            !NetworkSetup.environmentSetting(AndroidClientContext.appContext).isNullOrEmpty()
}
