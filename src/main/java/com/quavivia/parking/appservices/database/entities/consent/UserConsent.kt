/*
 * Represents the user's stored decision for one purpose version, and supplies the SQL that creates
 * its table, which is logged under the user consent tag before it is returned.
 */
package com.quavivia.parking.appservices.database.entities.consent

import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.logging.LogTag

/**
 * A consent decision of the user for one consent purpose version.
 */
data class UserConsent(
    val name: String,
    val consentVersion: String,
    val consentLanguage: String,
    val consentType: String,
    val contactMethods: List<String>?
) {
    private var isEmptyInstance = false
    private var isFromAPI = false

    companion object {

        fun sqlCreate(): String {
            // Only contact_methods may be NULL, matching the nullable list, and the key on name
            // and version keeps one decision per purpose version.
            val sql =
                "CREATE TABLE IF NOT EXISTS `UserConsent` (`name` TEXT NOT NULL DEFAULT '', `version` TEXT NOT NULL DEFAULT '', `language` TEXT NOT NULL DEFAULT '', `consent_type` TEXT NOT NULL DEFAULT '', `contact_methods` TEXT, PRIMARY KEY(`name`, `version`))"
            debug(sql, LogTag.USER_CONSENT)
            return sql
        }
    }
}
